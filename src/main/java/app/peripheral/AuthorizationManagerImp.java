/*
 * Connects to the remote authorization service and relays its int results to an
 * AuthorizationCallback on the main thread. Construction takes the shared WeiposServiceManager
 * and, if it reports a connection, looks up the service binder, creates a main-looper Handler and
 * registers callbackStub. The stub runs on a binder thread and puts each result into a Message's
 * arg1; handleMessage passes it on if callback is set. After start() clears the handler and stub,
 * incoming results are dropped.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.AuthorizationCallbackService;
import app.ipc.AuthorizationService;
import app.ipc.WeiposService;
import sdk.api.AuthorizationApi;
import sdk.api.error.SdkException2;

public final class AuthorizationManagerImp implements AuthorizationApi,
		Handler.Callback {
	public WeiposServiceManager serviceManager;
	public AuthorizationService authService;
	public AuthorizationCallback callback;
	public Handler handler = null;
	public AuthCallbackStub callbackStub = new AuthCallbackStub();

	public AuthorizationManagerImp() throws SdkException2 {
		serviceManager = (WeiposServiceManager) WeiposServiceManager.getInstance();
		Log.i("AuthorizationManagerImp", "create AuthorizationManagerImp");
		if (serviceManager.ensureConnected()) {
			initAuthorization();
		}
	}

	private Handler getHandler() {
		return handler;
	}

	public final void initAuthorization() {
		Log.i("AuthorizationManagerImp", "init AuthorizationManagerImp");
		WeiposService weiposService = serviceManager.getService3();
		try {
			IBinder binder = weiposService
					.getService("service_authorize");
			if (binder != null) {
				authService = AuthorizationService.Stub.asInterface(binder);
				handler = null;
				// The Handler exists before registerCallback, so a result that arrives right after
				// registration already has a path to the main thread.
				handler = new Handler(Looper.getMainLooper(), this);
				authService.registerCallback(callbackStub);
				return;
			}
			// A null binder is reported as an unsupported capability, in Chinese or English
			// depending on isChinese.
			if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
				serviceManager.notifyError(String.format("不支持 %s能力！",
						"AuthorizationManager"));
			} else {
				serviceManager.notifyError(String.format(
						"Does not support the ability to %1$s !",
						"AuthorizationManager"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			serviceManager.notifyError(e.getMessage());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Results are discarded while no callback is set; returning false lets Handler continue to
		// its own handleMessage.
		if (callback != null) {
			callback.onResult(msg.arg1);
		}
		return false;
	}

	public class AuthCallbackStub extends AuthorizationCallbackService.Stub {
		@Override
		public void onResult(int name) throws RemoteException {
			// The handler is read at call time, so once start() has nulled it the result is
			// silently dropped.
			Handler h = getHandler();
			if (h != null) {
				Message msg = h.obtainMessage(0);
				msg.arg1 = name;
				h.sendMessage(msg);
			}
		}
	}

	@Override
	public void start() {
		handler = null;
		callbackStub = null;
	}

}
