/*
 * Holds the host's wposinstall sub-service for the ServiceBinder callbacks. attachBinder stores
 * the typed interface or null, getBinder returns it and getServiceName names it; onServiceBound
 * and start do nothing.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;

import app.ipc.wposinstall.WposInstallService;
import sdk.api.WposInstallApi;

public class WposInstallManager extends ServiceBinder implements WposInstallApi {

    public WposInstallService service;

    @Override
    public void onServiceBound() {

    }

    @Override
    public void attachBinder(IBinder binder) {
        // service is reset before conversion, so a null binder clears any earlier interface.
        service = null;
        if (binder != null) {
            service = WposInstallService.Stub.asInterface(binder);
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    @Override
    public void start() {

    }

    @Override
    public String getServiceName() {
        return "service_wposinstall";
    }

}
