/*
 * Connects InstallApi to the platform's "service_install" service and moves install results onto
 * the main thread. The constructor runs initService only when ensureConnected returns true.
 * initService wraps the binder and registers binderCallback. The remote side calls onInstallResult
 * on a binder thread, which posts a message that handleMessage hands to callback on the main
 * looper.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.PlatformService;
import app.ipc.install.InstallCallback;
import app.ipc.install.InstallService;
import sdk.api.InstallApi;
import sdk.api.error.SdkException2;

public final class InstallManagerImpl implements InstallApi, Handler.Callback {
	public PlatformManager platform;
	public InstallService installService;
	public Handler handler = null;
	public InstallListener callback;
	public InstallCallbackStub binderCallback = new InstallCallbackStub();

	public InstallManagerImpl() throws SdkException2 {
		platform = PlatformManager.getInstance();
		Log.i("InstallManagerImpl", "create InstallManagerImpl");
		if (platform.ensureConnected())
			initService();
	}

	public final void initService() {

		Log.i("InstallManagerImpl", "init InstallManagerImp");
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_install");
			Log.i("InstallManagerImpl", "binder:" + binder);
			if (binder != null) {
				handler = null;
				// The handler is created before registerCallback, so a result that arrives right
				// after registration is not dropped by the null check in onInstallResult.
				handler = new Handler(Looper.getMainLooper(), this);
				this.installService = InstallService.Stub.asInterface(binder);
				this.installService.registerCallback(binderCallback);
			} else if(PlatformManager.isChinese(platform.getContext())) {
				platform.notifyError(String.format("不支持 %s能力！", "InstallManager"));
			}else{
				platform.notifyError(String.format("Does not support the ability to %1$s !", "InstallManager"));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			platform.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {
		ApiRegistry.getInstance().removeApi(InstallApi.class);
	}

	public class InstallCallbackStub extends InstallCallback.Stub {

		@Override
		public void onInstallResult(String path, int resultCode)
				throws RemoteException {
			if (handler != null) {
				// The message uses what 0, with the result code in arg1 and the path in obj;
				// handleMessage unpacks them in that order for onResult.
				Message msg = handler.obtainMessage(0);
				msg.arg1 = resultCode;
				msg.obj = path;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (callback != null)
			callback.onResult((String) msg.obj, msg.arg1);
		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

}
