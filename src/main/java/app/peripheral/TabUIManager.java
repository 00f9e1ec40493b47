/*
 * Checks at construction that the host exposes the sub-service named SERVICE_NAME and reports its
 * absence or a remote failure through WeiposServiceManager.notifyError. The TabUIService interface
 * exists only as a local variable and start does nothing, so the instance keeps only manager and
 * TAG.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.WeiposService;
import app.ipc.tabui.TabUIService;
import sdk.api.TabUIApi;

public class TabUIManager implements TabUIApi {
    public static String SERVICE_NAME = "service_tab_ui";

    public String TAG = "TabUIManagerImp";

    public WeiposServiceManager manager;

    public TabUIManager() {

        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        Log.i(TAG, "create TabUIManagerImp");
        // wui 服务启动后才能获取WUI服务
        if (manager.ensureConnected()) {
            connect();
        }

    }

    /** 
     * 连接TabUI服务
     */
    public final void connect(){
        // wui 服务启动后才能获取WUI服务
        Log.i(TAG, "init UIManagerImp");
        WeiposService service = manager.getService();
        IBinder binder;
        try {
            binder = service.getService(SERVICE_NAME);
            if (binder != null) {
                TabUIService tabUIService = TabUIService.Stub.asInterface(binder);
            } else {
                // Unlike the other managers, this message is always the Chinese text, and it fills
                // in the service name rather than a class name.
                manager.notifyError(String.format("不支持 %s能力！", SERVICE_NAME));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            manager.notifyError(e.getMessage());
        }

    }

    @Override
    public void start() {

    }

}
