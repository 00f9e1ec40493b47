/*
 * Checks whether the platform offers "service_mini_camera_light", only when ensureConnected
 * returns true. It reports through the platform when the binder is missing or the lookup throws;
 * start does nothing.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.PlatformService;
import app.ipc.minilight.MiniLightService;
import sdk.api.MiniLightApi;
import sdk.api.error.SdkException2;

public final class MiniLightManager implements MiniLightApi {
	public PlatformManager platform ;

	public MiniLightManager() {
		platform = PlatformManager.getInstance();
		if (platform.ensureConnected()) {
			bindService();
		}
	}

	public final void bindService() throws SdkException2 {
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_mini_camera_light");
			// A null binder produces a Chinese or English message, chosen from the platform
			// context, and the method stops there.
			if (binder == null ) {
				if(PlatformManager.isChinese(platform.getContext())){
				    platform.notifyError(String.format("不支持 %s能力！", "MiniLightManager"));
			    }else{
			    	platform.notifyError(String.format("Does not support the ability to %1$s !", "MiniLightManager"));
			    }
				return;
			}
			MiniLightService.Stub.asInterface(binder);
		} catch (RemoteException e) {
			e.printStackTrace();
			platform.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {

	}
}
