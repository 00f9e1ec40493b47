/*
 * Lets the app register a callback under a package name with the remote side. asInterface turns
 * the raw binder into a proxy, and registerCallback sends the name and the callback's binder in
 * one synchronous transaction. The other side can then call back through that binder into
 * BizInvokeCallback.Stub.
 */
package app.ipc.bizinvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The business invoke service (service_biz_invoke): transfers files to registered packages.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface BizInvokeService extends IInterface {

    void registerCallback(String packageName, BizInvokeCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements BizInvokeService {
        public static final String DESCRIPTOR = "app.ipc.bizinvoke.BizInvokeService";
        /**
         * This code must match the numbering the receiving side uses for this descriptor.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;

        public static BizInvokeService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BizInvokeService) return (BizInvokeService) local;
            return new Proxy(obj);
        }

        static class Proxy implements BizInvokeService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(String packageName, BizInvokeCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the receiving side checks it against its own
                    // descriptor before reading the arguments.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A null callback is sent as a null binder instead of failing here.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
