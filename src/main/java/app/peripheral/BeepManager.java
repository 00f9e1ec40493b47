/*
 * Checks for the remote beep service when the object is constructed. If the shared
 * WeiposServiceManager is connected, bindBeep asks it for the "service_beep" binder. A non-null
 * binder ends the lookup. A null one is reported through notifyError as an unsupported capability,
 * and a RemoteException is printed and forwarded by its message. start() does nothing.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.BeepService;
import app.ipc.WeiposService;
import sdk.api.BeepApi;
import sdk.api.error.SdkException2;

public final class BeepManager implements BeepApi {
    public WeiposServiceManager serviceManager;

    public BeepManager() throws SdkException2 {
        serviceManager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if (serviceManager.ensureConnected()) {
            bindBeep();
        }
    }

    public final void bindBeep() throws SdkException2 {
        WeiposService weiposService = serviceManager.getService3();
        try {
            // 利用获取的ServiceManager拿到service_beep服务的binder对象
            IBinder binder = weiposService.getService("service_beep");
            if (binder != null) {
                // asInterface将binder转换成对应的接口类直接调用-BeepService包含对应功能声明
                BeepService.Stub.asInterface(binder);
                return;
            }
            // The message language follows isChinese on the manager's context, and the class
            // simple name fills the placeholder.
            if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
                serviceManager.notifyError(String.format("不支持 %s能力！", BeepManager.class.getSimpleName()));
            } else {
                serviceManager.notifyError(String.format("Does not support the ability to %1$s !", BeepManager.class.getSimpleName()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            serviceManager.notifyError(e.getMessage());
        }
    }

    @Override
    public void start() {
    }

}
