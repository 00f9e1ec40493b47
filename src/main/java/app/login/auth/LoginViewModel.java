/*
 * Drives the login screen: password login, WeChat QR-code login and several configuration checks.
 * Each publishes an ApiResult to its own LiveData, with code 0 for success and -1 for failure. A
 * password or token login runs as a chain. The session's user repository is captured,
 * updatePushAlias sends the push id, and refreshPushAlias then fetches the on-duty state. Only
 * that last step posts the final result to tokenResult. QR login is separate: requestWechatQr asks
 * the OAuth client for a code image and later delivers the final status to wxStatusResult. RxJava
 * subscriptions go into compositeDisposable, while the OAuth client is released by
 * disposeRequests.
 */
package app.login.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import app.data.remote.UserRepository;
import app.network.exception.ApiException;
import app.parking.data.ApiResult;
import app.parking.data.AuthInfo;
import app.service.LoginRepository;
import app.service.ServiceProvider;
import app.service.WechatRepository;
import app.util2.LogUtil;
import app.util2.TimeUtil;

import g.a.a.a.base.BaseViewModel;

import java.net.SocketTimeoutException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class LoginViewModel extends BaseViewModel {
    public final LoginRepository authService;
    public final WechatRepository configRepo;
    /**
     * WeChat OAuth client used by requestWechatQr and released by disposeRequests. The RxJava
     * methods declare a local variable of the same name, which hides this field inside them.
     */
    public final IDiffDevOAuth disposable;
    /**
     * Null until login or loginByWechat succeeds. updatePushAlias and refreshPushAlias dereference
     * it, so they must only run after one of those has set it.
     */
    public UserRepository userRepo;

    /**
     * Final outcome of a login chain, written only at the chain's last step or on a failure along
     * the way. tokenLive is a read-only view of the same object.
     */
    public MutableLiveData<ApiResult<String>> tokenResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<String>> tokenLive = tokenResult;
    /**
     * Copied from the user by login and returned as the data of the successful tokenResult.
     * loginByWechat leaves it unchanged.
     */
    public String workType;

    /**
     * Receives two kinds of success from the OAuth listener: message "qrCode" with the decoded
     * image, then "scanned" with no image once the code has been scanned.
     */
    public final MutableLiveData<ApiResult<Bitmap>> qrCodeResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<Bitmap>> qrCodeLive = qrCodeResult;

    /**
     * Outcome of the OAuth exchange: code 0 with the string returned by the client, or -1 with a
     * reason from onAuthFinish or from a signing failure.
     */
    public final MutableLiveData<ApiResult<String>> wxStatusResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<String>> wxStatusLive = wxStatusResult;

    public final MutableLiveData<ApiResult<AuthInfo>> wxAuthResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<AuthInfo>> wxAuthLive = wxAuthResult;

    public final MutableLiveData<ApiResult<String>> limitResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<String>> limitLive = limitResult;

    public final MutableLiveData<ApiResult<Boolean>> configResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> configLive = configResult;

    public final MutableLiveData<ApiResult<Boolean>> pushResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> pushLive = pushResult;

    /**
     * The WeChat repository and the OAuth client are obtained here rather than injected, so the
     * factory only has to supply the login repository.
     */
    public LoginViewModel(LoginRepository authService) {
        this.authService = authService;
        configRepo = ServiceProvider.getWechatRepository();
        disposable = DiffDevOAuthFactory.getDiffDevOAuth();
    }

    /**
     * Exchanges the code through the WeChat repository and publishes the returned info, or the
     * error message, to wxAuthResult on the main thread.
     */
    public void loadConfig(String code) {
        io.reactivex.disposables.Disposable disposable = configRepo.loginWithCode(code)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    wxAuthResult.setValue(new ApiResult<>(0, null, info));
                }, throwable -> {
                    wxAuthResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Last step of the login chain. The value returned by fetchOnDuty is discarded, and
     * tokenResult receives code 0 with workType as its data.
     */
    public final void refreshPushAlias() {
        // Both outcomes report the login as successful
        io.reactivex.disposables.Disposable disposable = userRepo.fetchOnDuty()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(checkDuty -> {
                    tokenResult.setValue(new ApiResult<>(0, "", workType));
                }, throwable -> {
                    tokenResult.setValue(new ApiResult<>(0, "", workType));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the push id through modifyDeviceId, and on completion continues with refreshPushAlias,
     * so tokenResult is written once per login. A timeout gets its own fixed message; any other
     * error is appended to a fixed prefix.
     */
    public final void updatePushAlias(String id) {
        io.reactivex.disposables.Disposable disposable = userRepo.modifyDeviceId(id)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    refreshPushAlias();
                }, throwable -> {
                    if (throwable instanceof SocketTimeoutException) {
                        tokenResult.setValue(new ApiResult<>(-1, "修改推送id超时"));
                    } else {
                        tokenResult.setValue(new ApiResult<>(-1,
                            "修改推送id失败:" + throwable.getMessage()));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Reads the configuration on the io scheduler and publishes the value, or the error text, to
     * limitResult.
     */
    public void loadSettings() {
        io.reactivex.disposables.Disposable disposable = configRepo.fetchConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(val -> {
                    limitResult.setValue(new ApiResult<>(0, null, val));
                }, throwable -> {
                    limitResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * First step of the password login chain. The fixed true third argument and auto are passed to
     * LoginRepository.login unchanged.
     */
    public void login(String username, String password, boolean auto) {
        io.reactivex.disposables.Disposable disposable = authService.login(username, password,
                true, auto)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // The session exists only after a successful login, so the user repository is
                    // taken here. If getSession returns null, requireNonNull throws a
                    // NullPointerException.
                    userRepo = Objects.requireNonNull(
                            authService.getSession()).getUserRepository();
                    workType = user.getWorkType();
                    // The chain continues with the push alias instead of writing tokenResult; the
                    // final result arrives from refreshPushAlias.
                    updatePushAlias(user.getPushAlias());
                }, throwable -> {
                    // Timeouts get a fixed message; every other failure passes its exception
                    // message through, which may be null.
                    if (throwable instanceof SocketTimeoutException) {
                        tokenResult.setValue(new ApiResult<>(-1, "登录超时"));
                    } else {
                        tokenResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Checks the token with checkValidLimit and publishes the answer, or the error text, to
     * pushResult.
     */
    public void validateToken(String token) {
        io.reactivex.disposables.Disposable disposable = authService.checkValidLimit(token)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(support -> {
                    pushResult.setValue(new ApiResult<>(0, null, support));
                }, throwable -> {
                    pushResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Token login after a WeChat scan, on the io scheduler. It continues into the same push-alias
     * chain as login but does not update workType, so the success result carries whatever workType
     * already holds.
     */
    public void loginByWechat(String token) {
        io.reactivex.disposables.Disposable disposable = authService.loginByToken(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    userRepo = Objects.requireNonNull(
                            authService.getSession()).getUserRepository();
                    updatePushAlias(user.getPushAlias());
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException)throwable;
                        // Only an ApiException with code "18021" is replaced by a fixed scan-login
                        // message; other ApiExceptions keep their own message, and non-API errors
                        // get a generic failure text.
                        String msg = !"18021".equals(apiException.getCode()) ?
                                apiException.getMessage() : "扫码登录失败，请确认该微信号是否已绑定账号";
                        tokenResult.setValue(new ApiResult<>(-1, msg));
                    } else {
                        tokenResult.setValue(new ApiResult<>(-1, "登录失败"));
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Starts a WeChat QR authorisation. A timestamp in seconds, a nonce and a signature computed
     * over both plus the ticket are passed to the OAuth client, whose listener reports back
     * through qrCodeResult and wxStatusResult.
     */
    public void requestWechatQr(final String ticket) {
        // Milliseconds divided by 1000 with integer truncation; for example, 12345678 ms becomes
        // "12345".
        String timestamp = String.valueOf(TimeUtil.currentTimeMillis() / 1000);
        String nonce = configRepo.generateNonce();
        try {
            String sign = configRepo.signRequest(nonce, ticket, timestamp);
            disposable.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo",
                    nonce, timestamp, sign, new OAuthListener() {
                        @Override
                        public void onAuthGotQrcode(String siug, byte[] image) {
                            ApiResult<Bitmap> result = new ApiResult<>(0,
                                    "qrCode", BitmapFactory.decodeByteArray(image,
                                    0, image.length));
                            qrCodeResult.postValue(result);
                        }

                        @Override
                        public void onQrcodeScanned() {
                            ApiResult<Bitmap> result = new ApiResult<>(0, "scanned");
                            qrCodeResult.postValue(result);
                        }

                        @Override
                        public void onAuthFinish(OAuthErrCode errCode,
                                                 String  str) {
                            // Each listed error becomes -1 with its own reason, and
                            // WechatAuth_Err_OK becomes 0 with the returned string. Any other code
                            // falls to default and posts nothing.
                            switch (errCode) {
                                case WechatAuth_Err_NormalErr:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：常见故障"));
                                    break;
                                case WechatAuth_Err_NetworkErr:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：网络故障"));
                                    break;
                                case WechatAuth_Err_JsonDecodeErr:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：json解码失败"));
                                    break;
                                case WechatAuth_Err_Cancel:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：用户取消"));
                                    break;
                                case WechatAuth_Err_OK:
                                    wxStatusResult.postValue(new ApiResult<>(0, null, str));
                                    break;
                                case WechatAuth_Err_Timeout:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：超时"));
                                    break;
                                case WechatAuth_Err_Auth_Stopped:
                                    wxStatusResult.postValue(new ApiResult<>(-1, "授权失败：停止"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            // Signing failed before auth was called, so no listener will report and this is the
            // only status posted. setValue requires this method to be called on the main thread.
            LogUtil.logParkingError(String.format("Failed to sign the wechat request. %s",
                    e.getMessage()));
            wxStatusResult.setValue(new ApiResult<>(-1, "授权失败：签名失败"));
        }
    }

    /**
     * Detaches only the OAuth client; the RxJava subscriptions held in compositeDisposable are not
     * touched here.
     */
    public void disposeRequests() {
        if (disposable != null) {
            disposable.detach();
        }
    }

    public void checkLimitConfig() {
        io.reactivex.disposables.Disposable disposable = authService.checkOnline()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only an exact "Y" enables the limit; a missing key, null or any other value,
                    // including lowercase "y", gives false.
                    boolean useLimit = "Y".equals(data.get("limitConfig"));
                    configResult.setValue(new ApiResult<>(0, null, useLimit));
                }, throwable -> {
                    configResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
