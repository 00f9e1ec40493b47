/*
 * Client side of a binder link to the contactless card service. asInterface hands back the
 * in-process object when the binder lives here, and otherwise wraps the binder in Proxy.
 * Proxy.setCallback writes the interface token and the callback's binder into a parcel and sends a
 * synchronous transaction. It then rethrows any exception the service wrote into the reply.
 */
package app.ipc.picc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The PICC (contactless card) service of the platform (service_picc).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface PiccService extends IInterface {

    /**
     * A null callback is allowed and goes over the wire as a null binder.
     */
    void setCallback(PiccCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements PiccService {
        public static final String DESCRIPTOR = "app.ipc.picc.PiccService";
        /**
         * The service must number its transactions the same way, so this code has to match its
         * first method.
         */
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static PiccService asInterface(IBinder obj) {
            if (obj == null) return null;
            // queryLocalInterface finds an object only if one was attached under this descriptor
            // in this process, which lets local calls skip parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PiccService) return (PiccService) local;
            return new Proxy(obj);
        }

        static class Proxy implements PiccService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(PiccCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags of 0 make the call synchronous: it blocks until the service has
                    // written its reply.
                    remote.transact(TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
