/*
 * Wraps the host's stm32 sub-service for the ServiceBinder callbacks and relays its integer events
 * to handler. attachBinder stores the typed interface, onServiceBound registers a new
 * StatusCallback, and each onEvent posts an empty message whose what is the event id. handler is a
 * public field this class never assigns, so events are dropped until another class sets it.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ipc.stm32.Stm32Callback;
import app.ipc.stm32.Stm32Service;
import sdk.api.SonarApi;

public class Stm32ServiceManager extends ServiceBinder implements SonarApi{
    
    public Stm32Service service;
    public Handler handler;

    @Override
    public void onServiceBound() {
        if(service != null){
            try {
                // A new StatusCallback is created on each bound notification rather than reused.
                service.register(new StatusCallback());
            } catch (RemoteException e) {
                e.printStackTrace(); 
            }
        }
    }

    @Override
    public void attachBinder(IBinder binder) {
        service = null;
        if(binder != null){
            service = Stm32Service.Stub.asInterface(binder);
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    @Override
    public void start() {
        
    }
    
    private Handler getHandler(){
        return handler;
    }
    
    public class StatusCallback extends Stm32Callback.Stub{

        @Override
        public void onEvent(int eventId) throws RemoteException {
            if(getHandler() != null){
                // The raw event id becomes Message.what, so whoever owns handler must interpret
                // the ids.
                getHandler().sendEmptyMessage(eventId);
            }
            
        }
        
    }

    @Override
    public String getServiceName() {
        return "service_stm32";
    }

}
