package app.ipc.gascard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The gas card service (service_gascard).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface GasCardRemote extends IInterface {

    abstract class Stub extends Binder implements GasCardRemote {
        public static final String DESCRIPTOR = "app.ipc.gascard.GasCardRemote";

        public static GasCardRemote asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GasCardRemote) return (GasCardRemote) local;
            return new Proxy(obj);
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
