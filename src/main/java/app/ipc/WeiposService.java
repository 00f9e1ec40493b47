/*
 * Gives the app a proxy for a binder that looks up other binders by name. asInterface wraps the
 * raw binder once, and each getService call sends the name in one synchronous transaction and
 * returns the binder the other side wrote back. The caller can pass that binder to another
 * interface's asInterface.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Weipos service of the terminal: hands out the binder of each capability by its service name.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface WeiposService extends IInterface {

    IBinder getService(String name) throws RemoteException;

    abstract class WeiposServiceStub extends Binder implements WeiposService {
        public static final String DESCRIPTOR = "app.ipc.WeiposService";
        static final int TRANSACTION_getService = IBinder.FIRST_CALL_TRANSACTION;

        public static WeiposService asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a proxy, so callers must check the
            // result.
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the attached local object is returned and called directly,
            // without parceling.
            if (local instanceof WeiposService) return (WeiposService) local;
            return new Proxy(obj);
        }

        static class Proxy implements WeiposService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getService(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(TRANSACTION_getService, _data, _reply, 0);
                    // Rethrows any exception the other side wrote into the reply before the binder
                    // is read.
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
