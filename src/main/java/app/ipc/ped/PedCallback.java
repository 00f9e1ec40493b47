/*
 * Receives two kinds of calls, an integer pair and a byte array, and dispatches them to onResult
 * and onData by transaction code. The Stub verifies the interface token before reading any
 * argument, so a transaction sent with another descriptor throws instead of being misread.
 */
package app.ipc.ped;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the results and data of PedService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface PedCallback extends IInterface {

    void onResult(int id, int reason) throws RemoteException;

    void onData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements PedCallback {
        public static final String DESCRIPTOR = "app.ipc.ped.PedCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION + 1;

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
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // The two ints are read in call order: the first becomes id and the second
                    // becomes reason.
                    onResult(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_onData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte array arrives as a length followed by its bytes, so a null array
                    // sent by the caller arrives as null.
                    onData(data.createByteArray());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
