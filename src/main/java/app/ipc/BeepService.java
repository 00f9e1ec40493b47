package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The beeper service (service_beep).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface BeepService extends IInterface {

    abstract class Stub extends Binder implements BeepService {
        public static final String DESCRIPTOR = "app.ipc.BeepService";

        public static BeepService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof BeepService) return (BeepService) local;
            return new Proxy(obj);
        }

        static class Proxy implements BeepService {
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
