package app.ipc.log;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The log service (service_logs).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface LogService extends IInterface {

    abstract class Stub extends Binder implements LogService {
        public static final String DESCRIPTOR = "app.ipc.log.LogService";

        public static LogService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LogService) return (LogService) local;
            return new Proxy(obj);
        }

        static class Proxy implements LogService {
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
