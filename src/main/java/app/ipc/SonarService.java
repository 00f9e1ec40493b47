package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The sonar service (service_sonar).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface SonarService extends IInterface {

    abstract class Stub extends Binder implements SonarService {
        public static final String DESCRIPTOR = "app.ipc.SonarService";

        public static SonarService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SonarService) return (SonarService) local;
            return new Proxy(obj);
        }

        static class Proxy implements SonarService {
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
