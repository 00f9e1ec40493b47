/*
 * Connects to the host's biz sub-service as a push data channel and forwards each pushed payload,
 * decoded as UTF-8 text, to a ServiceListenerSimple on the main thread. connect registers a new
 * DataChannelCallback under the app's package name and then creates the main-looper handler. The
 * callback posts message 2, which handleMessage turns into listener.onEvent. handleMessage also
 * accepts messages 0 and 1 that carry a ServiceListener and a string, and sends them to onStarted
 * and onError. start unregisters the package and clears service, manager, handler and listener.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.BizManager;
import app.ipc.BizPushCallback;
import app.ipc.WeiposService;
import java.io.UnsupportedEncodingException;
import sdk.api.DataChannelApi;
import sdk.api.error.SdkException2;

public final class DataChannelManager implements DataChannelApi, Handler.Callback{
    
    public class DataChannelCallback extends BizPushCallback.Stub{

        @Override
        public void onPushData(byte[] data) throws RemoteException {
            try {
                // Decoding runs on the binder thread; UTF-8 is a charset every Java platform must
                // support, so the catch only logs.
                String context = new String(data, "UTF-8");
                Handler h = getHandler();
                if (h != null) {
                    Message msg = h.obtainMessage(2);
                    msg.obj = context;
                    h.sendMessage(msg);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        
    }

    public BizManager service;
    /**
     * Set once registration succeeds and not cleared by start, so later connect calls skip
     * registration.
     */
    public boolean connected = false;
    public ServiceListenerSimple listener;
    public Handler handler = null;
    public WeiposServiceManager manager;

    public DataChannelManager() throws SdkException2 {
        manager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if (manager.ensureConnected()) {
            connect();
        }
    }

    private Handler getHandler() {
        return handler;
    }
    

    /**
     * 连接数据通道服务
     * 
     * @throws SdkException2
     */
    public void connect() throws SdkException2 {

        // Both conditions must hold: a dead host has nothing to look up, and connected prevents
        // registering a second DataChannelCallback.
        if (manager.isServiceAlive() && !connected) {
            WeiposService weiposService = manager.getService();
            try {
                IBinder binder = weiposService.getService("service_biz");
                if (binder != null) {
                    service = BizManager.BizManagerStub.asInterface(binder);
                    service.registerCallback(manager.getPackageName(), new DataChannelCallback());
                    connected = true;
                    handler = null;
                    // handler is assigned after registerCallback, so pushes that arrive in between
                    // are dropped by the null check in onPushData.
                    handler = new Handler(Looper.getMainLooper(), DataChannelManager.this);
                } else {
                    if(WeiposServiceManager.isChinese(manager.getContext())){
                        manager.notifyError(String.format("不支持 %s能力！", "DataChannel"));
                    }else{
                        manager.notifyError(String.format("Does not support the ability to %1$s !", "DataChannel"));
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                manager.notifyError(e.getMessage());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            String context = (String) msg.obj;
            if (listener != null) {
                listener.onEvent(context);
            }
            break;
        case 1:
            // For what 0 and 1, obj must be an Object array of {ServiceListener, String}; a null
            // array is only logged.
            Object[] data = (Object[]) msg.obj;
            if (data != null) {
                ServiceListener listener = (ServiceListener) data[0];
                String error = (String) data[1];
                if (listener != null) {
                    listener.onError(error);
                }
            } else {
                Log.e("Weipos", "缺少回调类和结果！");
            }
            break;
        case 0:
            data = (Object[]) msg.obj;
            if (data != null) {
                ServiceListener startedListener = (ServiceListener) data[0];
                String result = (String) data[1];
                if (startedListener != null) {
                    startedListener.onStarted(result);
                }
            } else {
                Log.e("Weipos", "缺少回调类和结果！");
            }
            // Clears obj after dispatch so the message no longer holds the listener.
            msg.obj = null;
            break;

        }
        return false;

    }

    @Override
    public void start() {
        try {
            if (service != null) {
                service.unregisterCallback(manager.getPackageName());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        service = null;
        // After start the instance holds no references; the constructor is the only place that
        // sets manager.
        manager = null;
        handler = null;
        listener = null;
    }

}
