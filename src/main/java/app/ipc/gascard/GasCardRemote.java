package app.ipc.gascard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The gas card service (service_gascard).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface GasCardRemote extends IInterface {

    abstract class Stub extends Binder implements GasCardRemote {
        public static final String DESCRIPTOR = "app.ipc.gascard.GasCardRemote";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GasCardRemote asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GasCardRemote) return (GasCardRemote) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements GasCardRemote {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
