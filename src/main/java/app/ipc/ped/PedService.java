/*
 * Sets the callback the remote PIN pad side uses to deliver results. asInterface turns the binder
 * into a proxy, and setCallback passes the PedCallback's binder in one synchronous transaction, so
 * that later onResult and onData calls arrive on PedCallback.Stub.
 */
package app.ipc.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The PED (PIN pad) service of the platform (service_ped).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface PedService extends IInterface {

    void setCallback(PedCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements PedService {
        public static final String DESCRIPTOR = "app.ipc.ped.PedService";
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static PedService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the attached object directly, bypassing the parcel writes
            // below.
            if (local instanceof PedService) return (PedService) local;
            return new Proxy(obj);
        }

        static class Proxy implements PedService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setCallback(PedCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder rather than throwing, so the
                    // call still reaches the other side.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 waits for the reply, which readException then checks.
                    remote.transact(TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
