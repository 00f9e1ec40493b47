/*
 * Checks at construction that the host exposes the bluebox sub-service and reports its absence or
 * a remote failure through WeiposServiceManager.notifyError. connect converts the binder into a
 * BlueBoxService held only in a local variable, so the instance keeps no reference besides
 * manager.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.WeiposService;
import app.ipc.bluebox.BlueBoxService;
import sdk.api.BlueBoxApi;
import sdk.api.error.SdkException2;

public class BlueBoxManager implements BlueBoxApi {
    public WeiposServiceManager manager;

    public BlueBoxManager() throws SdkException2 {

        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        Log.i("BlueBoxManagerImp", "create BlueBoxManagerImp");
        // wui 服务启动后才能获取WUI服务
        if (manager.ensureConnected()) {
            // connect does not check isServiceAlive itself and reads getService directly, so it
            // relies on ensureConnected having returned true; otherwise getService can be null.
            connect();
        }

    }

    /** 
     * 连接蓝盒服务
     * 
     * @throws SdkException2
     */
    public final void connect() throws SdkException2 {
        // wui 服务启动后才能获取WUI服务
        WeiposService service = manager.getService();
        IBinder binder;
        try {
            binder = service.getService("service_bluebox");
            if (binder != null) {
                BlueBoxService boxService = BlueBoxService.Stub.asInterface(binder);

            } else {
                if (WeiposServiceManager.isChinese(manager.getContext())) {
                    // The language comes from isChinese, which is true only when the device
                    // locale's language code ends with zh.
                    manager.notifyError(String.format("不支持 %s能力！", "BlueBoxManager"));
                } else {
                    manager.notifyError(String.format("Does not support the ability to %1$s !", "BlueBoxManager"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            manager.notifyError(e.getMessage());
        }

    }

}
