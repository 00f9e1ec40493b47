package app.service;

import app.network.ApiClient;
import app.util2.AppPrefs;

import net.valvoro.parking.pos.utils.SecurityUtils;

/**
 * The app-wide singletons: the API client, the preferences and the security helper.
 */
public final class ServiceLocator {

    public static ApiClient getComponent() {
        return ApiClient.getInstance(getSecurityUtils());
    }

    public static AppPrefs getPrefs() {
        return AppPrefs.getInstance();
    }

    public static SecurityUtils getSecurityUtils() {
        return SecurityUtils.getInstance();
    }
}
