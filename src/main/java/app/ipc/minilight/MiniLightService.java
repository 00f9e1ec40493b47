package app.ipc.minilight;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The camera mini light of the platform (service_mini_camera_light).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface MiniLightService extends IInterface {

    abstract class Stub extends Binder implements MiniLightService {
        public static final String DESCRIPTOR = "app.ipc.minilight.MiniLightService";

        public static MiniLightService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MiniLightService) return (MiniLightService) local;
            return new Proxy(obj);
        }

        static class Proxy implements MiniLightService {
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
