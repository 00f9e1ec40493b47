package app.peripheral;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.PlatformService;

/**
 * Connection to the terminal's platform service, which hands out the peripherals (leds, picc,
 * ped, magnetic reader, photograph, install). The platform service is itself one capability of the
 * WeiposService, so the connection, context and error reports go through WeiposServiceManager.
 */
public class PlatformManager {
    public static final String SERVICE_NAME = "service_platform";
    public static PlatformManager instance;

    public final WeiposServiceManager manager;
    public PlatformService platformService;

    public PlatformManager() {
        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
    }

    public static PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    /**
     * Reuses a live platform binder; otherwise fetches it again once the WeiposService is up.
     */
    public boolean ensureConnected() {
        if (platformService != null && platformService.asBinder().isBinderAlive()
                && platformService.asBinder().pingBinder()) {
            return true;
        }
        platformService = null;
        if (!manager.ensureConnected()) {
            return false;
        }
        try {
            IBinder binder = manager.getService().getService(SERVICE_NAME);
            if (binder != null) {
                platformService = PlatformService.Stub.asInterface(binder);
            } else {
                manager.logMissing(SERVICE_NAME);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            notifyError(e.getMessage());
        }
        return platformService != null;
    }

    public PlatformService getPlatformService() {
        return platformService;
    }

    public Context getContext() {
        return manager.getContext();
    }

    public String getPackageName() {
        return manager.getPackageName();
    }

    public void notifyError(String error) {
        manager.notifyError(error);
    }

    public static boolean isChinese(Context context) {
        return WeiposServiceManager.isChinese(context);
    }
}
