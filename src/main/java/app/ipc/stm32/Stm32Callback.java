/*
 * Receiving end for events from Stm32Service. The app subclasses Stub, implements onEvent, and
 * passes it to Stm32Service.register. onTransact then checks the token, reads one int and calls
 * onEvent.
 */
package app.ipc.stm32;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the events of Stm32Service.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface Stm32Callback extends IInterface {

    void onEvent(int eventId) throws RemoteException;

    abstract class Stub extends Binder implements Stm32Callback {
        public static final String DESCRIPTOR = "app.ipc.stm32.Stm32Callback";
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Attaching lets queryLocalInterface return this object within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the platform's descriptor query without calling onEvent.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onEvent: {
                    // A parcel with a different token makes enforceInterface throw
                    // SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    onEvent(data.readInt());
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
