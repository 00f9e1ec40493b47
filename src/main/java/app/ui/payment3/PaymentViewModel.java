/*
 * Backs the payment screen's account, WeChat and file actions by turning each repository or SDK
 * call into an ApiResult on its own LiveData pair: the mutable field is written here, and the
 * read-only alias beside it is what observers read. Rx calls are kept in compositeDisposable and
 * deliver on the main thread, so their results use setValue. The WeChat SDK listener in
 * loginWechat uses postValue instead, reporting the QR image and scan on qrCodeResult and the
 * final outcome on wechatAuthResult. cancelWechatAuth stops a pending QR login, and onCleared
 * detaches the SDK client.
 */
package app.ui.payment3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import g.a.a.a.base.BaseViewModel;
import app.service.LoginRepository;
import app.service.ServiceProvider;
import app.service.WechatRepository;
import app.data.remote.PosRemoteRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.util2.TimeUtil;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.parking.data.ApiResult;
import app.parking.data.AuthToken;
import app.parking.data.AuthInfo;
import app.parking.data.CarportInfo;

import java.security.NoSuchAlgorithmException;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PaymentViewModel extends BaseViewModel {

    /**
     * Each pair follows one pattern: status 0 means success, with the payload as data, and -1
     * means failure, with the throwable's message as text.
     */
    public final MutableLiveData<ApiResult<String>> refreshResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> refreshResultLive = refreshResult;

    public final MutableLiveData<ApiResult<String>> logoutResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> logoutResultLive = logoutResult;

    public final MutableLiveData<ApiResult<AuthToken>> accountInfoResult = new MutableLiveData<>();

    public LiveData<ApiResult<AuthToken>> accountInfoResultLive = accountInfoResult;

    public final MutableLiveData<ApiResult<String>> fileResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> fileResultLive = fileResult;

    public final MutableLiveData<ApiResult<Bitmap>> qrCodeResult = new MutableLiveData<>();

    public LiveData<ApiResult<Bitmap>> qrCodeResultLive = qrCodeResult;

    public final MutableLiveData<ApiResult<String>> wechatAuthResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> wechatAuthResultLive = wechatAuthResult;

    public final MutableLiveData<ApiResult<AuthInfo>> sessionResult = new MutableLiveData<>();

    public LiveData<ApiResult<AuthInfo>> sessionResultLive = sessionResult;

    public final MutableLiveData<ApiResult<Object>> bindResult = new MutableLiveData<>();

    public LiveData<ApiResult<Object>> bindResultLive = bindResult;

    public final MutableLiveData<ApiResult<Object>> syncResult = new MutableLiveData<>();

    public LiveData<ApiResult<Object>> syncResultLive = syncResult;

    public final MutableLiveData<ApiResult<String>> tokenResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> tokenResultLive = tokenResult;

    public final MutableLiveData<ApiResult<String>> unbindResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> unbindResultLive = unbindResult;

    public final MutableLiveData<ApiResult<Boolean>> paymentEnabledResult = new MutableLiveData<>();

    public LiveData<ApiResult<Boolean>> paymentEnabledResultLive = paymentEnabledResult;

    /**
     * Unlike the other result fields this one is not final; assigning a new object here would
     * leave accountResultLive still pointing at the old one.
     */
    public MutableLiveData<ApiResult<AccountInfoResponse>> accountResult = new MutableLiveData<>();

    public LiveData<ApiResult<AccountInfoResponse>> accountResultLive = accountResult;

    public final LoginRepository appComponent;

    public final UserRepository parkingRepository;

    public final WechatRepository sessionService;

    public final IDiffDevOAuth wechatClient;

    public final  PosRemoteRepository2 authRepository ;

    public final FileUploadRepository fileRepository; // 文件仓库

    public final PosRemoteRepository accountRepository;

    public PaymentViewModel(
            LoginRepository appComponent ,
            UserRepository parkingRepository ,
            PosRemoteRepository2 serviceRepository ,
            FileUploadRepository fileRepository ,
            PosRemoteRepository accountRepository
            ) {
        this.appComponent = appComponent;
        this.parkingRepository = parkingRepository;
        this.authRepository = serviceRepository ;
        this.fileRepository = fileRepository ;
        this.accountRepository = accountRepository ;
        // The WeChat repository and OAuth client come from static lookups rather than the
        // constructor, so they cannot be swapped in through the factory.
        this.sessionService = ServiceProvider.getWechatRepository();
        this.wechatClient = DiffDevOAuthFactory.getDiffDevOAuth();
    }

    public void loadAccountInfo() {
        // There is no subscribeOn here, so the work runs on whatever scheduler checkUpdate itself
        // uses; only delivery is moved to the main thread.
        Disposable inquireAccountInfo = authRepository.checkUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    accountInfoResult.setValue(new ApiResult(0, "", response));
                }, throwable -> {
                    accountInfoResult.setValue(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.add(inquireAccountInfo);
    }

    public void unbind() {
        // The action runs AppStorage.createDirectories on the io scheduler; on completion it
        // delivers a no-argument ApiResult, and an exception thrown by the action arrives as the
        // -1 result.
        Disposable deleteAllCachedFiles = Completable.fromAction(() -> AppStorage.createDirectories())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    unbindResult.setValue(new ApiResult());
                }, throwable -> {
                    unbindResult.setValue(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.add(deleteAllCachedFiles);
    }


    public void refreshToken() {
        // refreshUserProfile only signals completion, so the success result carries null data and
        // observers just learn that the call finished.
        Disposable cancelAuth = parkingRepository.refreshUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    refreshResult.setValue(new ApiResult(0, "", null));
                }, throwable -> {
                    refreshResult.setValue(new ApiResult(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(cancelAuth);
    }

    public LiveData<CarportInfo> getParkingDetail() {
        return parkingRepository.getUserProfileLiveData();
    }

    public void logout() {
        // Logout runs synchronously and the result is set at once with setValue, so this must be
        // called on the main thread.
        appComponent.logout();
        logoutResult.setValue(new ApiResult());
    }

    public void loadToken() {
        // The JS-API ticket is fetched on the io scheduler; on success the ticket is the data and
        // the message is null.
        Disposable loadToken = this.sessionService.getJsApiTicket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsapiTicket -> tokenResult.setValue(new ApiResult(0, null, jsapiTicket)),
                        throwable -> tokenResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(loadToken);
    }

    public void syncData() {
        // Despite the method's name, this calls unlinkWechat; on success a fresh Object is sent as
        // non-null data, because the Completable yields no value.
        Disposable rebind = parkingRepository.unlinkWechat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> syncResult.setValue(new ApiResult(0, "", new Object())),
                        throwable -> syncResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(rebind);
    }

    public void loginWechat(String account) {
        // The SDK wants seconds, so milliseconds are divided by 1000 and truncated; for example
        // 12345678 ms becomes "12345".
        String timestamp = String.valueOf(TimeUtil.currentTimeMillis() / 1000L);
        String nonceStr = this.sessionService.generateNonce();
        try {
            // The same nonce and timestamp are signed together with the account and then passed to
            // auth, so the signature matches the request it accompanies.
            String requestToken = this.sessionService.signRequest(nonceStr, account, timestamp);
            this.wechatClient.auth(WechatRepository.APP_ID, "snsapi_userinfo", nonceStr, timestamp, requestToken, new OAuthListener() {
                @Override
                public void onAuthGotQrcode(String token, byte[] data) {
                    // SDK callbacks use postValue, which works from any thread, unlike setValue;
                    // the message "qrCode" marks this result as carrying the decoded image, as
                    // opposed to the "scanned" notice without data.
                    qrCodeResult.postValue(new ApiResult(0, "qrCode", BitmapFactory.decodeByteArray(data, 0, data.length)));
                }

                @Override
                public void onQrcodeScanned() {
                    qrCodeResult.postValue(new ApiResult(0, "scanned"));
                }

                @Override
                public void onAuthFinish(OAuthErrCode code, String result) {
                    // On success the SDK's result string becomes the data; each listed error code
                    // maps to status -1 with its own message.
                    switch (code) {
                        case WechatAuth_Err_OK:
                            wechatAuthResult.postValue(new ApiResult(0, null, result));
                            break;
                        case WechatAuth_Err_NormalErr:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：常见故障"));
                            break;
                        case WechatAuth_Err_NetworkErr:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：网络故障"));
                            break;
                        case WechatAuth_Err_JsonDecodeErr:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：json解码失败"));
                            break;
                        case WechatAuth_Err_Cancel:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：用户取消"));
                            break;
                        case WechatAuth_Err_Timeout:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：超时"));
                            break;
                        case WechatAuth_Err_Auth_Stopped:
                            wechatAuthResult.postValue(new ApiResult(-1, "授权失败：停止"));
                            break;
                        // Any other code posts nothing, so observers of wechatAuthResult get no
                        // result for it.
                        default:
                            // nothing to do
                            break;
                    }
                }
            });

        } catch (NoSuchAlgorithmException e) {
            // The failure is logged, then reported with setValue on the caller's thread, which
            // means loginWechat must be called on the main thread.
            LogUtil.logParkingError(String.format("Failed to sign the wechat request. %s", e.getMessage()));
            wechatAuthResult.setValue(new ApiResult(-1, "授权失败：签名失败"));
        }
    }

    public void fetchAccountInfo() {
        // Fetches the fund account and delivers the AccountInfoResponse on success, or null data
        // with the error message on failure.
        Disposable fetchFundAccountStatus = accountRepository.getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> accountResult.setValue(new ApiResult(0, "", response)),
                        throwable -> accountResult.setValue(new ApiResult(-1, throwable.getMessage(), null)));
        compositeDisposable.add(fetchFundAccountStatus);
    }

    public void checkPaymentEnabled() {
        Disposable enableInspectionAccountPaymentEnv = parkingRepository.fetchConfig("inspection_citizen_account_payment")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // Payment stays disabled unless the config value is exactly "Y": a missing
                    // key, an empty value, "y" or "N" all give false.
                    Boolean enableWireTransfer = false;
                    String enableInspectionAccountPayment = map.get("inspection_citizen_account_payment");
                    if (!TextUtils.isEmpty(enableInspectionAccountPayment)) {
                        try {
                            enableWireTransfer = enableInspectionAccountPayment.equals("Y");
                        } catch (Throwable ignored) { }
                    }
                    paymentEnabledResult.setValue(new ApiResult(0, "", enableWireTransfer));
                }, throwable -> paymentEnabledResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(enableInspectionAccountPaymentEnv);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The OAuth client is detached after the base cleanup so that no SDK callbacks remain tied
        // to this model.
        wechatClient.detach();
    }

    public void downloadFile(String url) {
        Disposable inquireParkingDetailDisposable = fileRepository.downloadFile(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> fileResult.setValue(new ApiResult(0, "", response.getAbsolutePath())),
                        throwable -> fileResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(inquireParkingDetailDisposable);
    }

    public void loadSession(String code) {
        // The auth code is exchanged for an AuthInfo session, which is delivered with a null
        // message on success.
        Disposable loadUserProfile = this.sessionService.loginWithCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signInResult -> sessionResult.setValue(new ApiResult(0, null, signInResult)),
                        throwable -> sessionResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(loadUserProfile);
    }

    public void cancelWechatAuth() {
        // wechatClient is assigned once in the constructor, so this check only matters if the
        // factory returned null.
        if (this.wechatClient != null) {
            this.wechatClient.stopAuth();
        }
    }

    public void bindAccount(String signature, String token) {
        // The signature and token are passed to linkWechat unchanged; as in syncData, success
        // carries a fresh Object because the Completable yields no value.
        Disposable linkWechat = parkingRepository.linkWechat(signature, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> bindResult.setValue(new ApiResult(0, "", new Object())),
                        throwable -> bindResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(linkWechat);
    }
}
