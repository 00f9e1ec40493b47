/*
 * Binder stub the app subclasses to receive an authorization result: incoming transactions are
 * decoded by code and handed to onResult.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the authorization result from AuthorizationService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface AuthorizationCallbackService extends IInterface {

    void onResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements AuthorizationCallbackService {
        public static final String DESCRIPTOR = "app.ipc.AuthorizationCallbackService";
        /**
         * The code must match the number the caller uses for onResult.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the interface name, answered with DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onResult: {
                    // enforceInterface throws when the caller's interface token is not DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Only the int is read and nothing is written to reply.
                    onResult(data.readInt());
                    return true;
                }
            }
            // Codes not handled here go to Binder, which returns false for them.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
