/*
 * Connects PedApi to the platform's "service_ped" service and moves its callbacks onto the main
 * thread. bindService wraps the binder, creates a main-looper handler, then registers a
 * PedCallbackStub. The stub posts messages with what 0 for results and 1 for data, and
 * handleMessage passes them to listener. start clears the remote callback and drops the proxy.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.PlatformService;
import app.ipc.ped.PedCallback;
import app.ipc.ped.PedService;
import sdk.api.PedApi;
import sdk.api.error.SdkException2;

public final class PedManager implements PedApi , Handler.Callback{

	public PedService pedService;
	public PlatformManager platform;
	public PedListener listener;
	public Handler handler;

	public PedManager() throws SdkException2 {
		new PedCallbackStub();
		Log.i("PosSdk", "PedImp @@");
		platform = PlatformManager.getInstance();
		if (platform.ensureConnected()) {
			bindService();
		}
	}

	public final void bindService() throws SdkException2 {
		Log.i("PosSdk", "PedImp !!");
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_ped");
			if (binder != null) {
				this.pedService = PedService.Stub.asInterface(binder);
				this.handler = null;
				// Created before setCallback, so the first callback finds a handler instead of
				// being dropped by the null checks in postData and postResult.
				this.handler = new Handler(Looper.getMainLooper(), this);
				this.pedService.setCallback(new PedCallbackStub());
			} else {
		    if (PlatformManager.isChinese(platform.getContext())) {
		      platform.notifyError(String.format("不支持 %s能力！", new Object[] { "Ped" }));
		    } else {
		    	platform.notifyError(String.format("Does not support the ability to %1$s !", new Object[] { "Ped" }));
		    }
		   }
		} catch (RemoteException e) {
			e.printStackTrace();
			this.platform.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {
	Log.d("PED_SDK","destory");
		if (pedService != null) {
			try {
				// The remote callback is cleared first; a RemoteException there is only logged,
				// and the proxy is still dropped.
				pedService.setCallback(null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		pedService = null;
	}

	public final void postData(byte[] data) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			// what 1 selects the onData branch in handleMessage; obj holds the same array
			// reference the callback received.
			message.what = 1;
			message.obj = data;
			handler.sendMessage(message);
		}
	}

	public void postResult(int id, int code) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			// what 0 routes to listener.onProgress, with arg1 as the id and arg2 as the code.
			msg.what = 0;
			msg.arg1 = id;
			msg.arg2 = code;
			handler.sendMessage(msg);
		}
	}

	public class PedCallbackStub extends PedCallback.Stub {


		@Override
		public void onResult(int id, int reason) throws RemoteException {
			postResult(id,reason);
		}

		@Override
		public void onData(byte[] data) throws RemoteException {
			postData(data);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive while listener is null are discarded, and any other what value is
		// ignored.
		if (listener != null) {
			switch (msg.what) {
			case 0:
				listener.onProgress(msg.arg1, msg.arg2);
				break;
			case 1:
				listener.onData((byte[]) msg.obj);
				break;
			}
		}
		return false;
	}
}
