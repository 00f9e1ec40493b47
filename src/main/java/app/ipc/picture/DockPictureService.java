package app.ipc.picture;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The dock picture service (service_picture).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface DockPictureService extends IInterface {

    abstract class Stub extends Binder implements DockPictureService {
        public static final String DESCRIPTOR = "app.ipc.picture.DockPictureService";

        public static DockPictureService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DockPictureService) return (DockPictureService) local;
            return new Proxy(obj);
        }

        static class Proxy implements DockPictureService {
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
