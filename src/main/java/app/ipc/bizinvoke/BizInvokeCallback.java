/*
 * Defines two incoming calls: one delivers a task id, a key and a byte array, and the other a
 * success flag and a text. The Stub decodes each incoming transaction by its code and calls the
 * matching abstract method, reading the arguments in the exact order the caller wrote them.
 */
package app.ipc.bizinvoke;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the file data and status of BizInvokeService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface BizInvokeCallback extends IInterface {

    void onData(String taskId, String key, byte[] data) throws RemoteException;

    void onStatus(boolean isOk, String info) throws RemoteException;

    abstract class Stub extends Binder implements BizInvokeCallback {
        public static final String DESCRIPTOR = "app.ipc.bizinvoke.BizInvokeCallback";
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes follow declaration order; if they were swapped, a status transaction would be
         * decoded as file data and the reverse.
         */
        static final int TRANSACTION_onStatus = IBinder.FIRST_CALL_TRANSACTION + 1;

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
                case TRANSACTION_onData: {
                    data.enforceInterface(DESCRIPTOR);
                    onData(data.readString(), data.readString(), data.createByteArray());
                    return true;
                }
                case TRANSACTION_onStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag travels as an int: any non-zero value, such as 1, becomes true and
                    // 0 becomes false.
                    onStatus(data.readInt() != 0, data.readString());
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
