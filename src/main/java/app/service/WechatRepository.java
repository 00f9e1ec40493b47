package app.service;

import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.data.WechatSession;
import app.network.api.WechatApi;
import app.parking.data.AuthInfo;
import app.parking.data.ExpiringCode;
import app.parking.data.NamedTime;
import app.util2.AppPrefs;

import net.valvoro.parking.pos.utils.SecurityUtils;

/**
 * WeChat QR sign-in: the SDK ticket that the QR code is signed with, and the exchange of the
 * code that WeChat hands back for the user's union id.
 */
public class WechatRepository {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public final WechatApi api;
    public final SecurityUtils securityUtils;
    public final AppPrefs prefs;

    public WechatRepository(WechatApi api, SecurityUtils securityUtils, AppPrefs prefs) {
        this.api = api;
        this.securityUtils = securityUtils;
        this.prefs = prefs;
    }

    public String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The signature of a QR sign-in request, as WeChat checks it.
     */
    public String signRequest(String nonce, String ticket, String timestamp) throws NoSuchAlgorithmException {
        return securityUtils.sha1(String.format("appid=%s&noncestr=%s&sdk_ticket=%s&timestamp=%s",
                APP_ID, nonce, ticket, timestamp));
    }

    /**
     * The SDK ticket, from the saved one while it is valid.
     */
    public Observable<String> fetchConfig() {
        ExpiringCode saved = prefs.getWechatTicket();
        if (saved != null && saved.getExpireMillis() > System.currentTimeMillis()) {
            return Observable.just(saved.getCode());
        }
        return getAccessToken()
                .flatMap(token -> api.getTicket(token, "2"))
                .map(response -> {
                    check(response.errCode(), response.errMsg());
                    prefs.saveWechatTicket(new ExpiringCode(response.ticket(), expiry(response.expiresIn())));
                    return response.ticket();
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<String> getJsApiTicket() {
        return fetchConfig();
    }

    public Observable<String> getAccessToken() {
        NamedTime saved = prefs.getWechatAccessToken();
        if (saved != null && saved.getTimeMillis() > System.currentTimeMillis()) {
            return Observable.just(saved.getName());
        }
        return api.getAccessToken("client_credential", APP_ID, APP_SECRET)
                .map(response -> {
                    check(response.errCode(), response.errMsg());
                    prefs.saveWechatAccessToken(new NamedTime(response.accessToken(), expiry(response.expiresIn())));
                    return response.accessToken();
                });
    }

    /**
     * Exchanges the code of a confirmed QR sign-in for the user's union id.
     */
    public Observable<AuthInfo> loginWithCode(String code) {
        return api.getAuthenticatedAccessToken(APP_ID, APP_SECRET, code, "authorization_code")
                .flatMap(token -> {
                    check(token.errCode(), token.errMsg());
                    return api.getUserInfo(token.accessToken(), token.openId());
                })
                .map(info -> {
                    check(info.errCode(), info.errMsg());
                    // The settings screen binds with the union id and the open id (linkWechat).
                    return (AuthInfo) new WechatSession(info.unionId(), info.unionId(), info.openId());
                })
                .subscribeOn(Schedulers.io());
    }

    public final void check(String errCode, String errMsg) {
        if (errCode != null && !"0".equals(errCode)) {
            throw new IllegalStateException(errMsg);
        }
    }

    public final long expiry(Integer expiresIn) {
        return System.currentTimeMillis() + (expiresIn == null ? 0 : expiresIn) * 1000L;
    }
}
