package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The SDK lock service (service_sdk_lock).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface SdkLockService extends IInterface {

    abstract class Stub extends Binder implements SdkLockService {
        public static final String DESCRIPTOR = "app.ipc.SdkLockService";

        public static SdkLockService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SdkLockService) return (SdkLockService) local;
            return new Proxy(obj);
        }

        static class Proxy implements SdkLockService {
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
