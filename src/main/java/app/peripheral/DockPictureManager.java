/*
 * Checks at construction that the host exposes the picture sub-service and reports its absence or
 * a remote failure through WeiposServiceManager.notifyError. connect wraps the binder as a
 * DockPictureService in a local variable only, so the instance keeps nothing but manager.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.WeiposService;
import app.ipc.picture.DockPictureService;
import sdk.api.DockPictureApi;
import sdk.api.error.SdkException2;

public class DockPictureManager implements DockPictureApi {

    public WeiposServiceManager manager;

    public DockPictureManager() throws SdkException2 {

        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        Log.i("DockPictureManageImp", "create DockPictureManageImp");
        // wui 服务启动后才能获取WUI服务
        if (manager.ensureConnected()) {
            // connect reads manager.getService without its own isServiceAlive check, so it depends
            // on ensureConnected having returned true first.
            connect();
        }

    }

    /** 
     * 连接底座图片服务
     * 
     * @throws SdkException2
     */
    public final void connect() throws SdkException2 {
        // wui 服务启动后才能获取WUI服务
        WeiposService service = manager.getService();
        IBinder binder;
        try {
            binder = service.getService("service_picture");
            if (binder != null) {
                DockPictureService pictureService = DockPictureService.Stub.asInterface(binder);

            } else {
                if (WeiposServiceManager.isChinese(manager.getContext())) {
                    // The text is chosen by isChinese on the manager's application context; with a
                    // null context isChinese returns false and the English text is used.
                    manager.notifyError(String.format("不支持 %s能力！", "DockPictureManage"));
                } else {
                    manager.notifyError(String.format("Does not support the ability to %1$s !", "DockPictureManage"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            manager.notifyError(e.getMessage());
        }

    }

}
