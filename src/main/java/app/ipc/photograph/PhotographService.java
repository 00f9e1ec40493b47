/*
 * Hands a PhotographCallback to the remote side. asInterface wraps the platform binder in a proxy,
 * and setCallback writes the interface token and the callback's binder and sends them in a single
 * blocking transaction. Results then arrive through the callback's own Stub, not through this
 * proxy, which returns nothing.
 */
package app.ipc.photograph;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The photograph service of the platform (service_photograph).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface PhotographService extends IInterface {

    void setCallback(PhotographCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements PhotographService {
        public static final String DESCRIPTOR = "app.ipc.photograph.PhotographService";
        /**
         * This is the only code this proxy sends, and it must equal what the receiving side
         * assigns to setCallback.
         */
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static PhotographService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PhotographService) return (PhotographService) local;
            return new Proxy(obj);
        }

        static class Proxy implements PhotographService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(PhotographCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is sent; the callback object itself stays in this process
                    // and receives calls through it.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even if the
                    // transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
