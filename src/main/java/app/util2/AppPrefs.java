/*
 * Stores login details, UI settings, update-dialog flags and WeChat token and ticket data in one
 * private SharedPreferences file named "parking_pos_sp". init(Context) must run before
 * getInstance(), which otherwise returns null. Setters write with apply(), so the new value is
 * visible to getters at once while the disk write happens in the background. Getters return a
 * fixed default when a key is absent. The token and the ticket are each stored as a string plus a
 * long expiry, and are rebuilt as objects only when both parts are present.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.parking.data.ExpiringCode;
import app.parking.data.NamedTime;

import java.util.Locale;

/**
 * SharePreference
 */

public class AppPrefs {

    /**
     * Each of these string keys is paired with an expiry key, and both are written in the same
     * editor so they are applied together.
     */
    private static final String KEY_WECHAT_ACCESS_TOKEN = "KEY_WECHAT_ACCESS_TOKEN";
    private static final String KEY_WECHAT_ACCESS_TOKEN_EXPIRE_TIME = "KEY_WECHAT_ACCESS_TOKEN_EXPIRE_TIME";
    private static final String KEY_WECHAT_TICKET = "KEY_WECHAT_TICKET";
    private static final String KEY_WECHAT_TICKET_EXPIRE_TIME = "KEY_WECHAT_TICKET_EXPIRE_TIME";

    public static final String KEY_PASSWORD = "password";

    public final SharedPreferences prefs;


    /**
     * Set only by init; a second init replaces it with a new wrapper over the same preferences
     * file.
     */
    public static AppPrefs instance = null;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("parking_pos_sp", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppPrefs(context);
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public void setPassword(String password) {
        prefs.edit().
                putString(KEY_PASSWORD, password).
                apply();
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public boolean isRemember() {
        // isRemember and setRemember must use this same literal key; if they differ, the flag
        // always reads back as false.
        return prefs.getBoolean("remenber", false);
    }

    public void setRemember(boolean isRemember) {
        prefs.edit()
                .putBoolean("remenber", isRemember)
                .apply();
    }

    public void setUpdateDialogShown(String appVersion, Integer id, boolean shown) {
        // Example: appVersion "2.1" and id 7 give the key "updateDialog_2.1_7"; a null id is
        // formatted as "null". isUpdateDialogShown builds the key the same way and must stay in
        // step.
        String key = String.format(Locale.CHINA, "%s_%s_%d", "updateDialog", appVersion, id);
        prefs.edit()
                .putBoolean(key, shown)
                .apply();
    }

    public boolean isUpdateDialogShown(String appVersion, Integer id) {
        String key = String.format(Locale.CHINA, "%s_%s_%d", "updateDialog", appVersion, id);
        // Defaults to true, so a version and id pair with nothing stored counts as already shown.
        return prefs.getBoolean(key, true);
    }

    public void setParkingManageColumn(int number) {
        prefs.edit()
                .putInt("parking_manage_column", number)
                .apply();

    }

    public int getParkingManageColumn() {
        // Three columns when nothing has been saved.
        return prefs.getInt("parking_manage_column", 3);
    }

    public NamedTime getWechatAccessToken() {
        String token = prefs.getString(KEY_WECHAT_ACCESS_TOKEN, null);
        long expireTime = prefs.getLong(KEY_WECHAT_ACCESS_TOKEN_EXPIRE_TIME, -1);

        // An empty token or a missing expiry (read as -1) gives null. The expiry is not compared
        // with the current time here, so callers must check it themselves.
        if (TextUtils.isEmpty(token) || expireTime <= 0) {
            return null;
        }

        return new NamedTime(token, expireTime);
    }

    public ExpiringCode getWechatTicket() {
        String ticket = prefs.getString(KEY_WECHAT_TICKET, null);
        long expireTime = prefs.getLong(KEY_WECHAT_TICKET_EXPIRE_TIME, -1);

        // Same rule as the token: null unless both the ticket text and a positive expiry are
        // stored.
        if (TextUtils.isEmpty(ticket) || expireTime <= 0) {
            return null;
        }

        return new ExpiringCode(ticket, expireTime);
    }

    public void setAccount(String account) {
        prefs.edit().
                putString("account", account).
                apply();
    }

    public String getAccount() {
        return prefs.getString("account", "");
    }

    public boolean isShowCarportGroup() {
        return prefs.getBoolean("show_carport_group", false);
    }

    public void setShowCarportGroup(boolean showCarportGroup) {
        prefs.edit().putBoolean("show_carport_group", showCarportGroup).apply();
    }

    /**
     * accessToken must be non-null; its name and time in milliseconds go into the two token keys.
     */
    public void saveWechatAccessToken(NamedTime accessToken) {
        prefs.edit()
                .putString(KEY_WECHAT_ACCESS_TOKEN, accessToken.getName())
                .putLong(KEY_WECHAT_ACCESS_TOKEN_EXPIRE_TIME, accessToken.getTimeMillis())
                .apply();
    }

    public void saveWechatTicket(ExpiringCode ticket) {
        prefs.edit()
                .putString(KEY_WECHAT_TICKET, ticket.getCode())
                .putLong(KEY_WECHAT_TICKET_EXPIRE_TIME, ticket.getExpireMillis())
                .apply();
    }

    /**
     * Reads the same key as isUpdateDialogShown, so "remind" and "shown" are one stored flag and
     * share its default of true.
     */
    public boolean isUpdateRemind(String appVersion, Integer id) {
        return isUpdateDialogShown(appVersion, id);
    }

    public void setUpdateRemind(String appVersion, Integer id, boolean remind) {
        setUpdateDialogShown(appVersion, id, remind);
    }
}
