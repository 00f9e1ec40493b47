/*
 * Receives results as a path and an integer code. The Stub answers the interface query with its
 * descriptor, checks the token on each call and hands the decoded values to onInstallResult, which
 * a subclass implements.
 */
package app.ipc.install;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the install results of InstallService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface InstallCallback extends IInterface {

    void onInstallResult(String path, int resultCode) throws RemoteException;

    abstract class Stub extends Binder implements InstallCallback {
        public static final String DESCRIPTOR = "app.ipc.install.InstallCallback";
        static final int TRANSACTION_onInstallResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object in the same
            // process, so local calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onInstallResult: {
                    data.enforceInterface(DESCRIPTOR);
                    onInstallResult(data.readString(), data.readInt());
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling instead of being claimed here.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
