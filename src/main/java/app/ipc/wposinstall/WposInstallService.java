/*
 * Binds the install service's binder into this interface, which declares no methods of its own.
 * asInterface returns the in-process object when the binder is local and otherwise wraps it in
 * Proxy, which only exposes the binder.
 */
package app.ipc.wposinstall;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The Wpos install service (service_wposinstall).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface WposInstallService extends IInterface {

    abstract class Stub extends Binder implements WposInstallService {
        public static final String DESCRIPTOR = "app.ipc.wposinstall.WposInstallService";

        public static WposInstallService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WposInstallService) return (WposInstallService) local;
            // A remote binder gets a new Proxy on every call, since nothing caches it.
            return new Proxy(obj);
        }

        static class Proxy implements WposInstallService {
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
