package app.ipc.led;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The LED light service of the platform (service_leds).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface LedLightService extends IInterface {

    abstract class Stub extends Binder implements LedLightService {
        public static final String DESCRIPTOR = "app.ipc.led.LedLightService";

        public static LedLightService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LedLightService) return (LedLightService) local;
            return new Proxy(obj);
        }

        static class Proxy implements LedLightService {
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
