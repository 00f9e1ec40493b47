/*
 * Client side of the authorization service: asInterface turns the platform's binder into an
 * AuthorizationService, and the Proxy writes each call into a Parcel and sends it with transact.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The authorization service (service_authorize).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface AuthorizationService extends IInterface {

    void registerCallback(AuthorizationCallbackService callback) throws RemoteException;

    abstract class Stub extends Binder implements AuthorizationService {
        public static final String DESCRIPTOR = "app.ipc.AuthorizationService";
        /**
         * The remote side must number registerCallback the same way.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static AuthorizationService asInterface(IBinder obj) {
            // A null binder gives null, so callers check the result before use.
            if (obj == null) return null;
            // In the same process the binder is the local object and is used directly; otherwise
            // every call goes through a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AuthorizationService) return (AuthorizationService) local;
            return new Proxy(obj);
        }

        static class Proxy implements AuthorizationService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(AuthorizationCallbackService callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder rather than rejected here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes the call wait for the reply.
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // finally recycles both parcels back to the pool, whether or not transact or
                    // readException threw.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
