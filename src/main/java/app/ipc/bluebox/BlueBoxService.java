package app.ipc.bluebox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The blue box service (service_bluebox).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface BlueBoxService extends IInterface {

    abstract class Stub extends Binder implements BlueBoxService {
        public static final String DESCRIPTOR = "app.ipc.bluebox.BlueBoxService";

        public static BlueBoxService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BlueBoxService) return (BlueBoxService) local;
            return new Proxy(obj);
        }

        static class Proxy implements BlueBoxService {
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
