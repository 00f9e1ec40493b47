/*
 * Client proxy for the STM32 extension service. asInterface returns the in-process object or a
 * Proxy around the remote binder. Proxy.register sends the callback's binder in a synchronous
 * transaction, and events then flow back through Stm32Callback.
 */
package app.ipc.stm32;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The STM32 extension service (service_stm32).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface Stm32Service extends IInterface {

    /**
     * A null callback is sent as a null binder.
     */
    void register(Stm32Callback callback) throws RemoteException;

    abstract class Stub extends Binder implements Stm32Service {
        public static final String DESCRIPTOR = "app.ipc.stm32.Stm32Service";
        /**
         * This must equal the code the service uses for register.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;

        public static Stm32Service asInterface(IBinder obj) {
            // With a null binder there is no proxy to build, so null is returned.
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Stm32Service) return (Stm32Service) local;
            return new Proxy(obj);
        }

        static class Proxy implements Stm32Service {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(Stm32Callback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder crosses processes, and the service invokes
                    // onEvent through it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_register, _data, _reply, 0);
                    // readException rethrows any exception the service reported for register.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even if the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
