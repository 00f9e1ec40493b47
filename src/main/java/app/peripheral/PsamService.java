/*
 * ServiceBinder hands the binder over through attachBinder and reads it back through getBinder;
 * start() clears it, as PrinterBase.start() also does.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import sdk.api.ServiceApiW;

/**
 * The PSAM card service (service_psam); only its binder is kept.
 */
public class PsamService extends ServiceBinder implements ServiceApiW {
    public IInterface service;

    @Override
    public String getServiceName() {
        return "service_psam";
    }

    @Override
    public void attachBinder(IBinder binder) {
        service = null;
        if (binder != null) {
            // IInterface has only asBinder, so this lambda wraps the raw binder without a typed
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
