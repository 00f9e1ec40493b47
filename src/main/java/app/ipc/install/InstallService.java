/*
 * Registers an install callback with the remote side. asInterface wraps the platform binder in a
 * proxy, and registerCallback sends the callback's own binder so that results can come back
 * through InstallCallback.Stub.onTransact. Only the binder crosses the process boundary; the
 * callback object stays in this process.
 */
package app.ipc.install;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app install service of the platform (service_install).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface InstallService extends IInterface {

    void registerCallback(InstallCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements InstallService {
        public static final String DESCRIPTOR = "app.ipc.install.InstallService";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static InstallService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no attached local interface, so it is wrapped in a
            // Proxy that parcels each call.
            if (local instanceof InstallService) return (InstallService) local;
            return new Proxy(obj);
        }

        static class Proxy implements InstallService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(InstallCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows here any exception the other side raised during registration,
                    // instead of losing it.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
