/*
 * Adapts the host's esam sub-service to the ServiceBinder callbacks. attachBinder stores the typed
 * interface and getBinder exposes it. onServiceBound opens the service for this app's package, and
 * start closes it and drops the reference. getServiceName returns the sub-service name.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ipc.esam.EsamService;
import sdk.api.EsamApi;

public final class EsamManager extends ServiceBinder implements EsamApi{
    public EsamService service;
    

    @Override
    public void start() {
        if(checkService()){
            try {
                service.close(getHolder().getPackageName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        service = null;
    }

    @Override
    public void attachBinder(IBinder binder) {
        // service is cleared first, so a null binder leaves it null instead of keeping an earlier
        // interface.
        service = null;
        if(binder != null){
            service = EsamService.Stub.asInterface(binder);
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    @Override
    public void onServiceBound() {
        try {
            // There is no null check here, unlike start, so service must already be attached.
            service.open(getHolder().getPackageName());
        } catch (RemoteException e) {
            e.printStackTrace();
        } 
    }

    @Override
    public String getServiceName() {
        return "service_esam";
    }
}
