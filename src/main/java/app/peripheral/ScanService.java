/*
 * Keeps the service_scan binder for ServiceBinder: attachBinder replaces it on each bind,
 * getBinder returns it and start() clears it.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import sdk.api.ServiceApiZ;

/**
 * The scanner service (service_scan); only its binder is kept.
 */
public class ScanService extends ServiceBinder implements ServiceApiZ {
    public IInterface service;

    @Override
    public String getServiceName() {
        return "service_scan";
    }

    @Override
    public void attachBinder(IBinder binder) {
        service = null;
        if (binder != null) {
            // The lambda is an IInterface whose asBinder returns this binder, as there is no typed
            // stub.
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
