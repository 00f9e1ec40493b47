/*
 * Receives NFC tags pushed from another process and passes each one to onTagDetected, rebuilding
 * the Tag from the parcel with its CREATOR.
 */
package app.ipc.picc;

import android.nfc.Tag;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the tags that PiccService detects.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface PiccCallback extends IInterface {

    void onTagDetected(Tag tag) throws RemoteException;

    abstract class Stub extends Binder implements PiccCallback {
        public static final String DESCRIPTOR = "app.ipc.picc.PiccCallback";
        static final int TRANSACTION_onTagDetected = IBinder.FIRST_CALL_TRANSACTION;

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
                // The interface query is answered before any token check because it carries no
                // token.
                return true;
            }
            switch (code) {
                case TRANSACTION_onTagDetected: {
                    data.enforceInterface(DESCRIPTOR);
                    // The caller writes a marker int before the tag: a non-zero value such as 1,
                    // followed by the tag's fields, rebuilds the Tag, while 0 means no tag and
                    // passes null without reading further.
                    onTagDetected(data.readInt() != 0 ? Tag.CREATOR.createFromParcel(data) : null);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
