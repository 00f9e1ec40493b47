package app.ipc.tabui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The tab UI service (service_tab_ui).
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface TabUIService extends IInterface {

    abstract class Stub extends Binder implements TabUIService {
        public static final String DESCRIPTOR = "app.ipc.tabui.TabUIService";

        public static TabUIService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TabUIService) return (TabUIService) local;
            return new Proxy(obj);
        }

        static class Proxy implements TabUIService {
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
