/*
 * Binds to the host's biz-invoke sub-service and relays its file-transfer callbacks to a
 * FileTransferCallback on the main thread. The constructor gets the shared WeiposServiceManager
 * and calls connect only when ensureConnected reports a live host. connect looks up the
 * sub-service binder, creates the main-looper handler and registers InvokeCallback under the app's
 * package name. The binder-thread callbacks pack their arguments into Object arrays and post them
 * as messages 0 (data) and 1 (status), which handleMessage unpacks and forwards to listener when
 * one is set.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.ipc.WeiposService;
import app.ipc.bizinvoke.BizInvokeCallback;
import app.ipc.bizinvoke.BizInvokeService;
import sdk.api.FileTransferApi;

public final class BizServiceInvoker implements FileTransferApi, Handler.Callback{
    
    public BizInvokeService service;   
    /**
     * One InvokeCallback instance is registered with the service; its methods run on a binder
     * thread, so they only post messages and never call listener directly.
     */
    public InvokeCallback callback = new InvokeCallback();
    public FileTransferCallback listener;
    public Handler handler = null;
    public WeiposServiceManager manager;
    
    public class InvokeCallback extends BizInvokeCallback.Stub{
        
        @Override
        public void onData(String taskId, String key, byte[] data) throws RemoteException {
            // Callbacks that arrive before connect has created handler are dropped, because
            // getHandler returns null until then.
            if(getHandler() != null){
                Message msg = getHandler().obtainMessage(0);
                // The order taskId, key, data must match the indexes that handleMessage reads for
                // what 0.
                msg.obj = new Object[]{taskId, key, data};
                getHandler().sendMessage(msg);
            }
        }

        @Override
        public void onStatus(boolean isOk, String info) throws RemoteException {
            if(getHandler() != null){
                Message msg = getHandler().obtainMessage(1);
                msg.obj = new Object[]{isOk, info};
                getHandler().sendMessage(msg);
            }
        }
        
    }
    
    public BizServiceInvoker(){
        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        // If the host is still connecting or is not alive, connect is skipped and service and
        // handler stay null, so start and both callbacks do nothing.
        if(manager.ensureConnected()){
            connect();
        }
    }
    
    public final void connect() {
        if (manager.isServiceAlive()) {
            WeiposService weiposService = manager.getService();
            try {
                IBinder binder = weiposService.getService("service_biz_invoke");
                if (binder != null) {
                    service = BizInvokeService.Stub.asInterface(binder);
                    // handler is created before registerCallback, so a callback fired right after
                    // registration already finds a handler to post to.
                    handler = new Handler(Looper.getMainLooper(), this);
                    service.registerCallback(manager.getPackageName(), callback);
                } else {
                    // A null binder means the host does not offer this capability; notifyError
                    // posts the text to the connector's onConnectFailed, in Chinese or English by
                    // device locale.
                    if(WeiposServiceManager.isChinese(manager.getContext())){
                        manager.notifyError(String.format("不支持 %s能力！", "BizServiceInvoker"));
                    }else{
                        manager.notifyError(String.format("Does not support the ability to %1$s !", "BizServiceInvoker"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.notifyError(e.getMessage());
            }
        }
    }
    
    private Handler getHandler(){
        return handler;
    }


    @Override
    public void start() {
        if(service != null){
            try {
                // Calls registerCallback for this package with null instead of callback; a failure
                // is only logged.
                service.registerCallback(manager.getPackageName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.obj != null) {
            switch (msg.what) {
            case 0:
                Object[] data = (Object[]) msg.obj;
                String taskId = (String) data[0];
                String filepath = (String) data[1];
                byte[] fileData = (byte[]) data[2];
                if (listener != null) {
                    listener.onFileData(taskId, filepath, fileData);
                }
                break;
            case 1:
                Object[] params = (Object[]) msg.obj;
                boolean isOk = (Boolean) params[0];
                String info = (String) params[1];
                if (listener != null) {
                    listener.onFileStatus(isOk, info);
                }
                break;
            }
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for the plain Handler built in connect.
        return false;
    }

}
