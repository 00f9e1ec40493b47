/*
 * Connects PiccApi to the platform's "service_picc" service and forwards each detected NFC Tag to
 * listener on the main thread. bindService wraps the binder, builds a main-looper handler and
 * registers callback. onTagDetected posts the tag, and handleMessage passes it on. After start
 * nulls handler and callback, tags are dropped.
 */
package app.peripheral;

import android.nfc.Tag;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.PlatformService;
import app.ipc.picc.PiccCallback;
import app.ipc.picc.PiccService;
import sdk.api.PiccApi;

public class PiccManager implements PiccApi,  Handler.Callback {
	public PiccService service;
	public Handler handler;
	public PiccCallback listener;
	public PiccCallbackStub callback = new PiccCallbackStub();
	public PlatformManager platform;

	public PiccManager() {
		handler = null;
		platform = PlatformManager.getInstance();
		Log.i("PiccManagerImp", "create PiccManagerImp");
		if (platform.ensureConnected())
			bindService();
	}

	public final void bindService() {

		Log.i("PiccManagerImp", "init PiccManagerImp");
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_picc");
			if (binder != null) {
				this.service = PiccService.Stub.asInterface(binder);
				handler = null;
				handler = new Handler(Looper.getMainLooper(), this);
				this.service.setCallback(callback);
			} else
				platform.notifyError(String.format("不支持 %s能力！", "service_picc"));
		} catch (RemoteException e) {
			e.printStackTrace();
			platform.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {
		handler = null;
		callback = null;
	}

	public class PiccCallbackStub extends PiccCallback.Stub {

		@Override
		public void onTagDetected(Tag tag) throws RemoteException {
			// Copied to a local, so start nulling the field cannot break the send after the null
			// check.
			Handler h = handler;
			if (h != null) {
				Message msg = h.obtainMessage(0);
				msg.obj = tag;
				h.sendMessage(msg);
			}
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (listener != null)
			try {
				this.listener.onTagDetected((Tag) msg.obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return false;
	}

	public static Handler getHandler(PiccManager piccManager) {
		return piccManager.handler;
	}

}
