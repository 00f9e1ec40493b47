/*
 * Entry point to the terminal's peripherals: getService sends a service name to the platform and
 * returns the binder it replies with, which the matching Stub.asInterface of another interface
 * here then wraps.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The terminal's platform service: hands out the binder of each peripheral by its service name.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface PlatformService extends IInterface {

    IBinder getService(String name) throws RemoteException;

    abstract class Stub extends Binder implements PlatformService {
        public static final String DESCRIPTOR = "app.ipc.PlatformService";
        /**
         * Must match the platform's number for getService.
         */
        static final int TRANSACTION_getService = IBinder.FIRST_CALL_TRANSACTION;

        public static PlatformService asInterface(IBinder obj) {
            // A null binder gives null, so callers check the result.
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A same-process binder is used directly, otherwise a Proxy wraps it.
            if (local instanceof PlatformService) return (PlatformService) local;
            return new Proxy(obj);
        }

        static class Proxy implements PlatformService {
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
                    // The name is the only argument, so the platform picks the peripheral from it
                    // alone.
                    _data.writeString(name);
                    remote.transact(TRANSACTION_getService, _data, _reply, 0);
                    // Rethrows an exception the platform wrote before the binder is read.
                    _reply.readException();
                    // The binder is read while the reply is still live; finally recycles the
                    // parcels only after this value is taken.
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
