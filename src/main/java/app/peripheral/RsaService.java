/*
 * Holds only the service_rsa binder: attachBinder wraps what ServiceBinder delivers, getBinder
 * returns that wrapper, and start() sets it back to null.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import sdk.api.FeeRule;

/**
 * The RSA service (service_rsa); only its binder is kept.
 */
public class RsaService extends ServiceBinder implements FeeRule {
    public IInterface service;

    @Override
    public String getServiceName() {
        return "service_rsa";
    }

    @Override
    public void attachBinder(IBinder binder) {
        service = null;
        if (binder != null) {
            service = () -> binder;
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    /**
     * Nothing to register after binding, unlike PrinterBase, which sets its event callback here.
     */
    @Override
    public void onServiceBound() {
    }

    @Override
    public void start() {
        service = null;
    }
}
