/*
 * Binder stub the app subclasses to receive bytes pushed through BizManager: each push transaction
 * is decoded and handed to onPushData.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the data pushed by BizManager.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface BizPushCallback extends IInterface {

    void onPushData(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements BizPushCallback {
        public static final String DESCRIPTOR = "app.ipc.BizPushCallback";
        /**
         * Must match the code the pushing side uses.
         */
        static final int TRANSACTION_onPushData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object in the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                // Answers the interface-name query with DESCRIPTOR.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onPushData: {
                    // Rejects a transaction whose token is not DESCRIPTOR before the bytes are
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray reads the length and then the bytes, giving a new array, or
                    // null when a null array was written.
                    onPushData(data.createByteArray());
                    return true;
                }
            }
            // Other codes go to Binder, which returns false.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
