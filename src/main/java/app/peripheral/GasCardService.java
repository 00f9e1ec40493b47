/*
 * Adapts the platform's gas-card binder service to GasCardInterface: attachBinder wraps the binder
 * as a GasCardRemote proxy and getBinder returns that proxy.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.gascard.GasCardRemote;
import sdk.api.GasCardInterface;

public class GasCardService extends ServiceBinder implements GasCardInterface {

	public GasCardRemote service;

	@Override
	public String getServiceName() {
		return "service_gascard";
	}

	@Override
	public void attachBinder(IBinder binder) {
		// Cleared first, so a null binder leaves no proxy from an earlier attach.
		this.service = null;
		if (binder != null)
			this.service = GasCardRemote.Stub.asInterface(binder);
	}

	@Override
	public void onServiceBound() {
	}

	@Override
	public IInterface getBinder() {
		return service;
	}

}
