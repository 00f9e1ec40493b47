/*
 * Checks whether the platform offers "service_leds", and only when ensureConnected returns true.
 * It reports through the platform when the binder is missing or the lookup throws; start does
 * nothing.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.PlatformService;
import app.ipc.led.LedLightService;
import sdk.api.LedLightApi;
import sdk.api.error.SdkException2;

public final class LedLightManager implements LedLightApi {
	public PlatformManager platform ;

	public LedLightManager() {
		platform = PlatformManager.getInstance();
		if (platform.ensureConnected()) {
			bindService();
		}
	}

	public final void bindService() throws SdkException2 {
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_leds");
			// A null binder means the service is unavailable. The message language follows the
			// platform context, and the method returns early.
			if (binder == null ) {
				if(PlatformManager.isChinese(platform.getContext())){
				    platform.notifyError(String.format("不支持 %s能力！", "LedLightManager"));
			    }else{
			    	platform.notifyError(String.format("Does not support the ability to %1$s !", "LedLightManager"));
			    }
				return;
			}
			LedLightService.Stub.asInterface(binder);
		} catch (RemoteException e) {
			e.printStackTrace();
			platform.notifyError(e.getMessage());
		}
	}

	@Override
	public void start() {

	}
}
