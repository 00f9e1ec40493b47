package app.login.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.LiveData;

import b.m.o;

import d.t.a.a.a.a_2;
import d.t.a.a.a.b_2;
import d.t.a.a.a.c_2;
import d.t.a.a.a.d_2;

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

/**
 * Runs the password, WeChat QR and token login flows. A password or WeChat login is reported to
 * tokenResult only at the end of login, then push id update, then duty check.
 */
public class LoginViewModel extends BaseViewModel {
    public final LoginRepository authService;
    public final WechatRepository configRepo;
    public final b_2 disposable;
    /**
     * Null until login or loginByWechat succeeds. updatePushAlias and refreshPushAlias dereference
     * it, so they must only run after one of those.
     */
    public UserRepository userRepo;

    public o<ApiResult<String>> tokenResult =
            new o<>();
    public LiveData<ApiResult<String>> tokenLive = tokenResult;
    /**
     * Set only by password login. After a WeChat login it keeps whatever earlier value it had,
     * possibly null.
     */
    public String workType;

    public final o<ApiResult<Bitmap>> qrCodeResult =
            new o<>();
    public LiveData<ApiResult<Bitmap>> qrCodeLive = qrCodeResult;

    public final o<ApiResult<String>> wxStatusResult =
            new o<>();
    public LiveData<ApiResult<String>> wxStatusLive = wxStatusResult;

    public final o<ApiResult<AuthInfo>> wxAuthResult =
            new o<>();
    public LiveData<ApiResult<AuthInfo>> wxAuthLive = wxAuthResult;

    public final o<ApiResult<String>> limitResult =
            new o<>();
    public LiveData<ApiResult<String>> limitLive = limitResult;

    public final o<ApiResult<Boolean>> configResult =
            new o<>();
    public LiveData<ApiResult<Boolean>> configLive = configResult;

    public final o<ApiResult<Boolean>> pushResult =
            new o<>();
    public LiveData<ApiResult<Boolean>> pushLive = pushResult;

    public LoginViewModel(LoginRepository authService) {
        this.authService = authService;
        configRepo = ServiceProvider.getWechatRepository();
        disposable = a_2.a();
    }

    public void loadConfig(String code) {
        e.a.v.b_2 disposable = configRepo.loginWithCode(code)
                .a(e.a.u.b.a_2.a())
                .a(info -> {
                    // Message is null here but "" in the login results, so observers should test
                    // the code, not the message.
                    wxAuthResult.b(new ApiResult<>(0, null, info));
                }, throwable -> {
                    wxAuthResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public final void refreshPushAlias() {
        // Both outcomes report the login as successful
        e.a.v.b_2 disposable = userRepo.fetchOnDuty()
                .a(e.a.u.b.a_2.a())
                .a(checkDuty -> {
                    tokenResult.b(new ApiResult<>(0, "", workType));
                }, throwable -> {
                    tokenResult.b(new ApiResult<>(0, "", workType));
                });
        compositeDisposable.c(disposable);
    }

    public final void updatePushAlias(String id) {
        e.a.v.b_2 disposable = userRepo.modifyPushId(id)
                .a(e.a.u.b.a_2.a())
                .a(() -> {
                    // Success continues the chain; tokenResult gets its success value only from
                    // refreshPushAlias.
                    refreshPushAlias();
                }, throwable -> {
                    // A timeout gets a fixed message. Other failures append the cause's message.
                    if (throwable instanceof SocketTimeoutException) {
                        tokenResult.b(new ApiResult<>(-1, "修改推送id超时"));
                    } else {
                        tokenResult.b(new ApiResult<>(-1,
                            "修改推送id失败:" + throwable.getMessage()));
                    }
                });
        compositeDisposable.c(disposable);
    }

    public void loadSettings() {
        e.a.v.b_2 disposable = configRepo.fetchConfig()
                .b(e.a.c0.b_2.b())
                .a(e.a.u.b.a_2.a())
                .a(val -> {
                    limitResult.b(new ApiResult<>(0, null, val));
                }, throwable -> {
                    limitResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void login(String username, String password, boolean auto) {
        e.a.v.b_2 disposable = authService.login(username, password,
                true, auto)
                .a(e.a.u.b.a_2.a())
                .a(user -> {
                    // The session is read only after login succeeds. If it is still absent,
                    // requireNonNull throws inside this callback.
                    userRepo = Objects.requireNonNull(
                            authService.getSession()).getUserRepository();
                    workType = user.getWorkType();
                    updatePushAlias(user.getPushAlias());
                }, throwable -> {
                    if (throwable instanceof SocketTimeoutException) {
                        tokenResult.b(new ApiResult<>(-1, "登录超时"));
                    } else {
                        tokenResult.b(new ApiResult<>(-1, throwable.getMessage()));
                    }
                });
        compositeDisposable.c(disposable);
    }

    public void validateToken(String token) {
        e.a.v.b_2 disposable = authService.checkValidLimit(token)
                .a(e.a.u.b.a_2.a())
                .a(support -> {
                    pushResult.b(new ApiResult<>(0, null, support));
                }, throwable -> {
                    pushResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void loginByWechat(String token) {
        e.a.v.b_2 disposable = authService.loginByToken(token)
                .b(e.a.c0.b_2.b())
                .a(e.a.u.b.a_2.a())
                .a(user -> {
                    userRepo = Objects.requireNonNull(
                            authService.getSession()).getUserRepository();
                    updatePushAlias(user.getPushAlias());
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException)throwable;
                        // ApiException code "18021" is replaced by a fixed message asking to check
                        // the WeChat account binding. Other API errors show the server message,
                        // and non-API errors a generic failure.
                        String msg = !"18021".equals(apiException.getCode()) ?
                                apiException.getMessage() : "扫码登录失败，请确认该微信号是否已绑定账号";
                        tokenResult.b(new ApiResult<>(-1, msg));
                    } else {
                        tokenResult.b(new ApiResult<>(-1, "登录失败"));
                    }
                });
        compositeDisposable.c(disposable);
    }

    public void requestWechatQr(final String ticket) {
        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890".
        String timestamp = String.valueOf(TimeUtil.currentTimeMillis() / 1000);
        // The same nonce and timestamp go into the signature and into the request. Regenerating
        // either between the two steps would break the match.
        String nonce = configRepo.generateNonce();
        try {
            String sign = configRepo.signRequest(nonce, ticket, timestamp);
            disposable.a("YOUR_WECHAT_APP_ID", "snsapi_userinfo",
                    nonce, timestamp, sign, new d_2() {
                        @Override
                        public void a(String siug, byte[] image) {
                            // The QR image arrives as bytes and is decoded into a Bitmap.
                            // Observers tell this apart from the scan notice by the message
                            // "qrCode" versus "scanned".
                            ApiResult<Bitmap> result = new ApiResult<>(0,
                                    "qrCode", BitmapFactory.decodeByteArray(image,
                                    0, image.length));
                            qrCodeResult.a(result);
                        }

                        @Override
                        public void a() {
                            ApiResult<Bitmap> result = new ApiResult<>(0, "scanned");
                            qrCodeResult.a(result);
                        }

                        @Override
                        public void a(c_2 errCode,
                                                 String  str) {
                            // Only the OK code posts 0, with str as data. Each other listed code
                            // posts -1 with a description, and unlisted codes post nothing.
                            switch (errCode) {
                                case WechatAuth_Err_NormalErr:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：常见故障"));
                                    break;
                                case WechatAuth_Err_NetworkErr:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：网络故障"));
                                    break;
                                case WechatAuth_Err_JsonDecodeErr:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：json解码失败"));
                                    break;
                                case WechatAuth_Err_Cancel:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：用户取消"));
                                    break;
                                case WechatAuth_Err_OK:
                                    wxStatusResult.a(new ApiResult<>(0, null, str));
                                    break;
                                case WechatAuth_Err_Timeout:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：超时"));
                                    break;
                                case WechatAuth_Err_Auth_Stopped:
                                    wxStatusResult.a(new ApiResult<>(-1, "授权失败：停止"));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (NoSuchAlgorithmException e) {
            // A signing failure is logged and reported on the same status stream as the auth
            // errors.
            LogUtil.logParkingError(String.format("Failed to sign the wechat request. %s",
                    e.getMessage()));
            wxStatusResult.b(new ApiResult<>(-1, "授权失败：签名失败"));
        }
    }

    /**
     * Releases only the object held in disposable. Requests in compositeDisposable are not touched
     * here.
     */
    public void disposeRequests() {
        if (disposable != null) {
            disposable.b();
        }
    }

    public void checkLimitConfig() {
        e.a.v.b_2 disposable = authService.checkOnline()
                .a(e.a.u.b.a_2.a())
                .a(data -> {
                    // Anything other than exactly "Y", including a missing key, counts as false.
                    boolean useLimit = "Y".equals(data.get("limitConfig"));
                    configResult.b(new ApiResult<>(0, null, useLimit));
                }, throwable -> {
                    configResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }
}
