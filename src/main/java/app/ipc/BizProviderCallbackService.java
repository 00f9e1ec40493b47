/*
 * Binder stub the app subclasses to receive the provider's results: transactions are decoded by
 * code and handed to onDataLoaded or onMessage.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Receives the data and messages of BizProviderService.
 * The app's side of the platform's IPC: a callback the platform calls (one way).
 */
public interface BizProviderCallbackService extends IInterface {

    /**
     * The list is raw, so callers cast its items themselves.
     */
    void onDataLoaded(List info, int ret) throws RemoteException;

    void onMessage(String info) throws RemoteException;

    abstract class Stub extends Binder implements BizProviderCallbackService {
        public static final String DESCRIPTOR = "app.ipc.BizProviderCallbackService";
        static final int TRANSACTION_onDataLoaded = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes follow method order and must match the provider's numbering.
         */
        static final int TRANSACTION_onMessage = IBinder.FIRST_CALL_TRANSACTION + 1;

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
            // Answers the interface-name query with DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onDataLoaded: {
                    // Rejects a transaction whose token is not DESCRIPTOR before reading
                    // arguments.
                    data.enforceInterface(DESCRIPTOR);
                    // The list is read before the int, the order the sender writes them; this
                    // class's loader is used to rebuild its items.
                    onDataLoaded(data.readArrayList(getClass().getClassLoader()), data.readInt());
                    return true;
                }
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads one string and writes no reply.
                    onMessage(data.readString());
                    return true;
                }
            }
            // Other codes fall through to Binder, which returns false.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
