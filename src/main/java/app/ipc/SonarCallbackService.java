/*
 * Lets the app receive byte arrays pushed to it over binder: the platform holds this object's
 * binder, and each incoming call with the first call code is unpacked and passed to onSonarData.
 * Subclasses of Stub supply onSonarData, while the Stub only checks the interface token and
 * decodes the argument.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the data of SonarService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface SonarCallbackService extends IInterface {

    void onSonarData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements SonarCallbackService {
        public static final String DESCRIPTOR = "app.ipc.SonarCallbackService";
        static final int TRANSACTION_onSonarData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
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
                case TRANSACTION_onSonarData: {
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads a length and then that many bytes, so a null array
                    // sent by the caller arrives as null.
                    onSonarData(data.createByteArray());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
