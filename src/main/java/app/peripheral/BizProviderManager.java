/*
 * Binds to the remote biz-provider service and registers a callback stub under this app's package
 * name. It forwards the service's data and messages to a BizProviderCallback on the main thread.
 * dispatchMessage encodes the stub calls: what holds the kind, 0 for loaded data and 1 for a
 * message, obj holds the payload and arg1 the return code. handleMessage decodes them.
 * checkBizProvider rebinds after the binder dies, and start() runs it before unregistering the
 * package.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import app.ipc.BizProviderCallbackService;
import app.ipc.BizProviderService;
import app.ipc.WeiposService;
import sdk.api.BizProviderApi;
import sdk.api.error.SdkException2;

public final class BizProviderManager implements BizProviderApi,
		Handler.Callback {

	public BizProviderCallback callback;
	public WeiposServiceManager serviceManager;

	public Handler handler = null;

	public BizProviderService bizService = null;
	/**
	 * Created during field initialization, before the constructor body runs, so bindBizProvider
	 * can register it.
	 */
	public BizCallbackStub callbackStub = new BizCallbackStub();

	public class BizCallbackStub extends BizProviderCallbackService.Stub {
		@Override
		public void onDataLoaded(List info, int ret) throws RemoteException {
			dispatchMessage(0, info, ret);
		}

		@Override
		public void onMessage(String info) throws RemoteException {
			dispatchMessage(1, info, 0);
		}
	}

	public BizProviderManager() throws SdkException2 {
		serviceManager = (WeiposServiceManager) WeiposServiceManager
				.getInstance();
		if (serviceManager.ensureConnected()) {
			bindBizProvider();
		}
	}

	/**
	 * The handler field is read once into a local, so the null check and the send use the same
	 * object; with no handler the event is logged and lost.
	 */
	public final void dispatchMessage(int type, Object data, int retCode) {
		Handler handler = this.handler;
		if (handler != null) {
			Message msg = handler.obtainMessage(type);
			msg.what = type;
			msg.obj = data;
			msg.arg1 = retCode;
			handler.sendMessage(msg);
		} else {
			Log.e("ServiceManager", "缺少Handler！");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (callback != null) {
			switch (msg.what) {
			case 0:
				callback.onDataLoaded((List) msg.obj, msg.arg1);
				break;
			case 1:
				callback.onMessage((String) msg.obj);
				break;
			}
			// Clears obj so the delivered list or string is not kept by the Message after
			// dispatch.
			msg.obj = null;
		} else {
			Log.e("ServiceManager", "缺少回调对象！");
		}
		return false;
	}

	public final void checkBizProvider() {
		// Without a manager connection nothing is checked or rebound.
		if (!serviceManager.ensureConnected())
			return;
		// A binder that is alive and answers ping is kept; any other state falls through to a
		// rebind.
		if (bizService != null && bizService.asBinder().isBinderAlive()
				&& bizService.asBinder().pingBinder())
			return;
		// Clearing first means a failed rebind leaves bizService null, which triggers the
		// missing-service log below.
		bizService = null;
		bindBizProvider();
		if (bizService == null) {
			serviceManager.logMissing(BizProviderManager.class.getName());
		}

	}

	public final void bindBizProvider() {
		WeiposService weiposService = serviceManager.getService3();
		try {
			IBinder binder = weiposService
					.getService("service_biz_provider");
			if (binder != null) {
				bizService = BizProviderService.Stub.asInterface(binder);
				if (bizService != null) {
					bizService.register(serviceManager.getPackageName(),
							callbackStub);
					handler = null;
					// A new main-looper Handler is created on each successful bind, replacing any
					// earlier one.
					handler = new Handler(Looper.getMainLooper(), this);
				}
			} else {
				if (WeiposServiceManager.isChinese(serviceManager.getContext())) {
					serviceManager.notifyError(String.format("不支持 %s能力！",
							"ServiceManager"));
				} else {
					serviceManager.notifyError(String.format(
							"Does not support the ability to %1$s !",
							"ServiceManager"));
				}

			}
		} catch (RemoteException e) {
			e.printStackTrace();
			serviceManager.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {
		// Revalidates the binder before unregistering; a RemoteException is printed and swallowed,
		// and the handler and callback stay in place.
		checkBizProvider();
		if (bizService != null) {
			try {
				bizService.unregister(serviceManager.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

}
