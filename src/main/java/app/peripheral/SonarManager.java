/*
 * Looks up the remote "service_sonar" binder and hands byte[] data from SonarCallbackImpl to a
 * PhotographCallback as photos on the main thread. The stub runs on a binder thread and posts each
 * array as message obj through the Handler created in bindSonar. handleMessage casts it back and
 * calls onPhoto when a callback is set. start() clears the handler, callback and service manager,
 * after which arriving data is dropped.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import app.ipc.SonarCallbackService;
import app.ipc.SonarService;
import app.ipc.WeiposService;
import sdk.api.PhotographApi;
import sdk.api.error.SdkException2;

public final class SonarManager implements PhotographApi,
        Handler.Callback {

    public PhotographCallback callback;

    public WeiposServiceManager serviceManager;

    public Handler handler = null;

    public class SonarCallbackImpl extends SonarCallbackService.Stub {
        @Override
        public void onSonarData(byte[] data) throws RemoteException {
            // The handler is read at call time, so data arriving before bindSonar or after start()
            // is discarded.
            Handler h = getHandler();
            if (h != null) {
                Message msg = h.obtainMessage(0);
                msg.obj = data;
                h.sendMessage(msg);
            }
        }
    }

    public SonarManager() throws SdkException2 {
        new SonarCallbackImpl();
        serviceManager = (WeiposServiceManager) WeiposServiceManager.getInstance();
        if (serviceManager.ensureConnected()) {
            bindSonar();
        }
    }

    private Handler getHandler() {
        return handler;
    }

    public final void bindSonar() {
        WeiposService weiposService = serviceManager.getService3();
        try {
            IBinder binder = weiposService.getService("service_sonar");
            if (binder != null) {
                SonarService.Stub.asInterface(binder);
                handler = null;
                // Using the main looper makes onPhoto run on the UI thread, whichever binder
                // thread delivered the data.
                handler = new Handler(Looper.getMainLooper(), this);
                return;
            }
            if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
                serviceManager.notifyError(String.format("不支持 %s能力！", "Photograph"));
            } else {
                serviceManager.notifyError(String.format("Does not support the ability to %1$s !", "Photograph"));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            serviceManager.notifyError(e.getMessage());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (callback != null) {
            callback.onPhoto((byte[]) msg.obj);
        }
        // Returning false lets Handler go on to its own handleMessage after this callback.
        return false;
    }

    @Override
    public void start() {
        handler = null;
        callback = null;
        serviceManager = null;
    }

}
