/*
 * Incoming half of the printer's event channel. The app subclasses Stub, implements onEvent, and
 * hands the Stub to LatticePrinterService.setCallback. Events arrive in onTransact, which checks
 * the token and reads an int and then a string, in the order the sender wrote them.
 */
package app.ipc.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the events of LatticePrinterService (see PlayerApi.OnEventListener for the codes).
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface LatticePrinterCallback extends IInterface {

    void onEvent(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements LatticePrinterCallback {
        public static final String DESCRIPTOR = "app.ipc.printer.LatticePrinterCallback";
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching registers this object under the descriptor, so queryLocalInterface can
            // find it in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the platform's descriptor query.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onEvent: {
                    // enforceInterface throws SecurityException when the token in the parcel is
                    // not this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    onEvent(data.readInt(), data.readString());
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
