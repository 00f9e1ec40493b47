/*
 * Same binder holder as the PSAM service: attachBinder stores the binder ServiceBinder hands over,
 * getBinder returns it, and start() drops it.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import sdk.api.ServiceApiX;

/**
 * The remote push service (service_push); only its binder is kept.
 */
public class PushService extends ServiceBinder implements ServiceApiX {
    public IInterface service;

    @Override
    public String getServiceName() {
        return "service_push";
    }

    @Override
    public void attachBinder(IBinder binder) {
        // Cleared first, so a null binder leaves no stale wrapper from an earlier bind.
        service = null;
        if (binder != null) {
            service = () -> binder;
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    @Override
    public void onServiceBound() {
    }

    @Override
    public void start() {
        service = null;
    }
}
