/*
 * Client side of the data channel: asInterface wraps the platform's binder, and the Proxy sends
 * registerCallback and unregisterCallback as transactions. A package first registers a
 * BizPushCallback under its name, after which pushed data reaches that callback;
 * unregisterCallback takes only the same package name.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The data channel service (service_biz): pushes data to registered packages.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface BizManager extends IInterface {

    void registerCallback(String packageName, BizPushCallback callback) throws RemoteException;

    void unregisterCallback(String packageName) throws RemoteException;

    abstract class BizManagerStub extends Binder implements BizManager {
        public static final String DESCRIPTOR = "app.ipc.BizManager";
        /**
         * Codes count from FIRST_CALL_TRANSACTION in method order; the service must use the same
         * numbers, so reordering them changes which method is called.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static BizManager asInterface(IBinder obj) {
            // A null binder gives null, so callers check the result before use.
            if (obj == null) return null;
            // A binder from this process is returned as itself; any other is wrapped in a Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BizManager) return (BizManager) local;
            return new Proxy(obj);
        }

        static class Proxy implements BizManager {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(String packageName, BizPushCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The package name is written before the binder; the service reads them in
                    // that order.
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including a thrown RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the package name identifies what to remove, so it must match the name
                    // used at registration.
                    _data.writeString(packageName);
                    // Flags 0 waits for the service to finish before returning.
                    remote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
