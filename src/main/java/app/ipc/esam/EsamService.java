/*
 * Lets the app open and close a remote resource on behalf of a package name. Both calls share one
 * pattern: asInterface yields a proxy, and each method writes the interface token and the name
 * into a pooled parcel. It then sends that parcel synchronously under its own code and rethrows
 * any remote exception.
 */
package app.ipc.esam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The ESAM service (service_esam); a package opens it before use and closes it after.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface EsamService extends IInterface {

    void open(String packageName) throws RemoteException;

    void close(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements EsamService {
        public static final String DESCRIPTOR = "app.ipc.esam.EsamService";
        /**
         * open takes the first call code and close the next one; these numbers are the only thing
         * that tells the two calls apart on the wire.
         */
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static EsamService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof EsamService) return (EsamService) local;
            return new Proxy(obj);
        }

        static class Proxy implements EsamService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void open(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Flags 0 makes the call synchronous, so transact returns only after the other
                    // side has written its reply.
                    remote.transact(TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void close(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    remote.transact(TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
