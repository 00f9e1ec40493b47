/*
 * Lets the app register and unregister a package name with the remote card reader. Both proxy
 * methods follow the same sequence: they obtain two parcels, write the interface token and the
 * name, and transact synchronously with the method's code. They then rethrow any remote exception
 * and recycle the parcels.
 */
package app.ipc.magnetic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The magnetic card reader of the platform (service_magnetic); a package registers to read cards.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface MagneticReader extends IInterface {

    void register(String packageName) throws RemoteException;

    void unregister(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements MagneticReader {
        public static final String DESCRIPTOR = "app.ipc.magnetic.MagneticReader";
        /**
         * register uses the first call code and unregister the next one, matching the order in
         * which the methods are declared.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static MagneticReader asInterface(IBinder obj) {
            // A null binder, for instance when a lookup by name returned none, gives a null
            // interface.
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MagneticReader) return (MagneticReader) local;
            return new Proxy(obj);
        }

        static class Proxy implements MagneticReader {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The name is the only argument; a null name is written as a null string
                    // rather than rejected.
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The reply is recycled before the data, and both happen even when transact
                    // throws, so the pooled parcels are always returned.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregister(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_unregister, _data, _reply, 0);
                    // Without this call, an exception thrown by unregister on the other side would
                    // be silently dropped.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
