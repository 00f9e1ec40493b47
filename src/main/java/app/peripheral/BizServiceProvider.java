/*
 * Checks that the host offers the biz-invoke sub-service and reports an error through the shared
 * WeiposServiceManager when it does not. The constructor runs connect only when ensureConnected
 * succeeds. connect converts the binder to a BizInvokeService but keeps it in a local variable, so
 * no state outlives the call, and start does nothing.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.WeiposService;
import app.ipc.bizinvoke.BizInvokeService;
import sdk.api.ServiceApi;

public final class BizServiceProvider implements ServiceApi{
    
    public WeiposServiceManager manager;
    
    public BizServiceProvider(){
        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if(manager.ensureConnected()){
            connect();
        }
    }
    
    public final void connect(){
        if (manager.isServiceAlive()) {
            WeiposService weiposService = manager.getService();
            try {
                IBinder binder = weiposService.getService("service_biz_invoke");
                if (binder != null) {
                    BizInvokeService service = BizInvokeService.Stub.asInterface(binder);
                } else {
                    if(WeiposServiceManager.isChinese(manager.getContext())){
                        manager.notifyError(String.format("不支持 %s能力！", "BizServiceProvder"));
                    }else{
                        manager.notifyError(String.format("Does not support the ability to %1$s !", "BizServiceProvder"));
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A remote failure is logged and then forwarded through notifyError to the
                // connector listener's onConnectFailed on the main thread.
                manager.notifyError(e.getMessage());
            }
        }
    }

    @Override
    public void start() {
        
    }

}
