/*
 * Base class that binds a subclass to one named remote service through the shared
 * WeiposServiceManager. Subclasses supply the service name, store and return the converted
 * interface through attachBinder and getBinder, and react in onServiceBound. The constructor binds
 * once if the manager is connected. checkService and ensureConnected check the binder again before
 * use and rebind when it is missing or dead.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.WeiposService;
import sdk.api.error.SdkException2;

/*
 * 服务调用工具类
 */
public abstract class ServiceBinder {
    public WeiposServiceManager serviceManager;

    /**
     * attachBinder and onServiceBound run from this superclass constructor, before the subclass's
     * field initializers, so a subclass field with an initializer would overwrite what was
     * attached.
     */
    public ServiceBinder() {
        serviceManager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if (serviceManager.ensureConnected()) {
            bindService();
        }
    }

    /**
     * 检查服务是否绑定
     * @return
     */
    public boolean checkService() {
        // Short-circuits: the binder is checked or rebound only while the manager itself is
        // connected.
        boolean res = serviceManager.ensureConnected() && ensureConnected();
        if (!res) {
            Log.w(getClass().getSimpleName(), String.format("can not invoke service:%s", getServiceName()));
        }
        return res;
    }

    /**
     * 确保绑定连接
     * @return
     */
    public final boolean ensureConnected() {
        if (getBinder() != null) {
            IBinder ib = getBinder().asBinder();
            // Both checks must pass: isBinderAlive covers a known-dead process, and pingBinder
            // makes a round trip to the remote side.
            if (ib.isBinderAlive() && ib.pingBinder()) {
                return true;
            }
        }

        // The stale interface is cleared first, so a failed lookup leaves getBinder null.
        attachBinder(null);
        bindService();

        if (getBinder() != null) {
            return true;
        }

        serviceManager.logMissing(getClass().getName());

        return false;
    }

    public WeiposServiceManager getHolder() {
        return serviceManager;
    }

    public final void bindService() throws SdkException2 {
        WeiposService weiposService = serviceManager.getService3();
        try {
            // 利用获取的ServiceManager拿到getServiceName()对应服务的binder对象
            IBinder binder = weiposService.getService(getServiceName());
            if (binder != null) {
                // 由子类将binder转换成对应的接口
                attachBinder(binder);
                onServiceBound();
                return;
            }
            if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
                serviceManager.notifyError(String.format("不支持 %s能力！", getClass().getName()));
            } else {
                serviceManager.notifyError(String.format("Does not support the ability to %1$s !", getClass().getName()));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            serviceManager.notifyError(e.getMessage());
        }
    }

    public abstract String getServiceName();

    public abstract IInterface getBinder();

    public abstract void onServiceBound();

    public abstract void attachBinder(IBinder binder);


}
