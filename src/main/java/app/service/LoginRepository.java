package app.service;

import android.content.Context;

import androidx.room.Room;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.data.remote.UserSession;
import app.network.api.AuthApi;
import app.util2.AppContextHolder;
import app.util2.AppPrefs;
import app.util2.DeviceUtils;
import g.a.a.a.base.ApiResponseTransformers;

import net.valvoro.parking.pos.db.AppDatabase;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.LoginResponse;
import net.valvoro.parking.pos.utils.SecurityUtils;
import net.valvoro.parking.pos.vo.LoggedInUser;

/**
 * Signs the attendant in and out and holds the session of the signed-in user.
 */
public class LoginRepository extends ApiResponseTransformers {
    /**
     * The operator sent with the sign-in requests; TokenSignInterceptor sends the same one later.
     */
    public static final String OPERATOR_ID = "1301";

    public final AuthApi api;
    public final SecurityUtils securityUtils;
    public final AppPrefs prefs;
    public AppDatabase database;
    public UserSession session;

    public LoginRepository(AuthApi api, SecurityUtils securityUtils, AppPrefs prefs) {
        this.api = api;
        this.securityUtils = securityUtils;
        this.prefs = prefs;
    }

    /**
     * Signs in with the RSA-encrypted password and starts the session. saveAccount keeps the
     * account for the next start; rememberPassword keeps the password too.
     */
    public Observable<LoggedInUser> login(String account, String password, boolean saveAccount, boolean rememberPassword) {
        String deviceId = DeviceUtils.getDeviceId(getContext());
        return api.login(account, securityUtils.encryptPassword(password), OPERATOR_ID, deviceId)
                .compose(checkResponseCode())
                .map(response -> startSession(response.data()))
                .doOnNext(user -> {
                    if (saveAccount) prefs.setAccount(account);
                    prefs.setRemember(rememberPassword);
                    prefs.setPassword(rememberPassword ? password : "");
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Signs in with the WeChat union id that the QR sign-in handed back.
     */
    public Observable<LoggedInUser> loginByToken(String unionId) {
        return api.loginWechat(OPERATOR_ID, unionId)
                .compose(checkResponseCode())
                .map(response -> startSession(response.data()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The server's sign-in settings, e.g. limitConfig "Y" when devices are limited.
     */
    public Observable<Map<String, String>> checkOnline() {
        return api.loadOnlineStatus(OPERATOR_ID)
                .compose(checkResponseCode())
                .map(ApiResponse::data)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Whether this device (by its serial number) may sign in.
     */
    public Observable<Boolean> checkValidLimit(String sn) {
        return api.checkLimit(OPERATOR_ID, sn)
                .compose(checkResponseCode())
                .map(ApiResponse::data)
                .subscribeOn(Schedulers.io());
    }

    public synchronized LoggedInUser startSession(LoginResponse data) {
        LoggedInUser user = new LoggedInUser(data.token(), data.userId(), data.pushAlias(), data.operatorId(),
                data.operatorName(), data.areaId(), data.workType(), data.operatorAreaId());
        if (database == null) {
            database = Room.databaseBuilder(getContext(), AppDatabase.class, "parking.db").build();
        }
        session = new UserSession(user, database);
        app.core.parking.pos.util.UserSession.userId = user.getUserId();
        // The plate inputs start from the area's plate prefix (e.g. 粤E).
        app.util2.AppFlags.lastPlateNumber = data.defaultPrefix() == null ? "" : data.defaultPrefix();
        return user;
    }

    public synchronized void logout() {
        if (session != null) {
            session.logout();
            session = null;
            app.core.parking.pos.util.UserSession.userId = "";
        }
    }

    public boolean hasSession() {
        return session != null;
    }

    public UserSession getSession() {
        return session;
    }

    public UserSession getUser() {
        return getSession();
    }

    public UserSession getComponent() {
        return getSession();
    }

    public Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }
}
