/*
 * Wraps a raw binder in a typed handle that declares no methods of its own. asInterface returns
 * the local object when one is attached in this process, and otherwise a Proxy that only hands
 * back the binder.
 */
package app.ipc.operation;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The operation service (service_operation).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface OperationService extends IInterface {

    abstract class Stub extends Binder implements OperationService {
        public static final String DESCRIPTOR = "app.ipc.operation.OperationService";

        public static OperationService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OperationService) return (OperationService) local;
            return new Proxy(obj);
        }

        static class Proxy implements OperationService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy exposes the remote binder so callers can still reach it.
                return remote;
            }
        }
    }
}
