package app.ipc.photograph;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the results of PhotographService: code 1 with the photo file path, else a message.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface PhotographCallback extends IInterface {

    void onPhotoResult(int resultCode, String extra) throws RemoteException;

    abstract class Stub extends Binder implements PhotographCallback {
        public static final String DESCRIPTOR = "app.ipc.photograph.PhotographCallback";
        static final int TRANSACTION_onPhotoResult = IBinder.FIRST_CALL_TRANSACTION;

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
                case TRANSACTION_onPhotoResult: {
                    data.enforceInterface(DESCRIPTOR);
                    onPhotoResult(data.readInt(), data.readString());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
