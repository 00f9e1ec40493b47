/*
 * Looks up the remote "service_sdk_lock" binder when the shared WeiposServiceManager reports a
 * connection. A null binder is reported through notifyError as an unsupported capability, in
 * Chinese or English according to isChinese. A RemoteException is printed and forwarded as its
 * message.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.SdkLockService;
import app.ipc.WeiposService;
import sdk.api.SdkLockApi;
import sdk.api.error.SdkException2;

public final class SdkLockManager implements SdkLockApi {
    public WeiposServiceManager serviceManager;

    public SdkLockManager() throws SdkException2 {
        serviceManager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if (serviceManager.ensureConnected()) {
            bindSdkLock();
        }
    }

    public final void bindSdkLock() {
        WeiposService weiposService = serviceManager.getService3();
        try {
            IBinder binder = weiposService.getService("service_sdk_lock");
            if (binder != null) {
                SdkLockService.Stub.asInterface(binder);
                return;
            }
            if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
                serviceManager.notifyError(String.format("不支持 %s能力！", SdkLockManager.class.getSimpleName()));
            } else {
                serviceManager.notifyError(String.format("Does not support the ability to %1$s !", SdkLockManager.class.getSimpleName()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            serviceManager.notifyError(e.getMessage());
        }
    }

    /**
     * No start-up or teardown work happens here.
     */
    @Override
    public void start() {
    }

}
