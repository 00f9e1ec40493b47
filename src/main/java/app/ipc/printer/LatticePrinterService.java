/*
 * Client proxy for the lattice printer service. Each Proxy method obtains two parcels and writes
 * the interface token followed by the arguments in declaration order. It then sends a synchronous
 * transaction with that method's code, rethrows any exception from the reply, and recycles both
 * parcels. A job is built from print and printImage calls, with setSpacing as needed, and submit
 * then prints it. setCallback registers a LatticePrinterCallback to receive the service's events.
 */
package app.ipc.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The lattice printer service (service_lattice_print): lines are queued with print and printed on submit.
 * The app's side of the platform's IPC: Stub.asInterface gives a proxy for the platform's binder.
 */
public interface LatticePrinterService extends IInterface {

    /**
     * The four ints are sent in the order mode, size, style, flags, and the service must read them
     * in that same order.
     */
    void print(String content, int mode, int size, int style, int flags) throws RemoteException;

    /**
     * Travels as a double, so the service has to read a double and not a float.
     */
    void setSpacing(double spacing) throws RemoteException;

    /**
     * Sends only the token, with no arguments.
     */
    void submit() throws RemoteException;

    /**
     * The bytes travel as a length-prefixed array, followed by align.
     */
    void printImage(byte[] data, int align) throws RemoteException;

    /**
     * Passing null sends a null binder.
     */
    void setCallback(LatticePrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements LatticePrinterService {
        public static final String DESCRIPTOR = "app.ipc.printer.LatticePrinterService";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION in method order. Inserting or reordering
         * a method shifts every later code, and both sides must then agree again.
         */
        static final int TRANSACTION_print = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setSpacing = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_submit = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_printImage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public static LatticePrinterService asInterface(IBinder obj) {
            if (obj == null) return null;
            // A binder from this process returns the local implementation directly, and a remote
            // one is wrapped in Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LatticePrinterService) return (LatticePrinterService) local;
            return new Proxy(obj);
        }

        static class Proxy implements LatticePrinterService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void print(String content, int mode, int size, int style, int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The content string goes first, and a null string is written as Parcel's null
                    // marker.
                    _data.writeString(content);
                    _data.writeInt(mode);
                    _data.writeInt(size);
                    _data.writeInt(style);
                    _data.writeInt(flags);
                    remote.transact(TRANSACTION_print, _data, _reply, 0);
                    // readException rethrows any exception the service reported, turning a remote
                    // failure into a local throw.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSpacing(double spacing) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeDouble occupies eight bytes, and the service's read must consume the
                    // same.
                    _data.writeDouble(spacing);
                    remote.transact(TRANSACTION_setSpacing, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void submit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_submit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printImage(byte[] data, int align) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Parcel writes a null array as a length of -1, which the reader turns back
                    // into null.
                    _data.writeByteArray(data);
                    _data.writeInt(align);
                    remote.transact(TRANSACTION_printImage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setCallback(LatticePrinterCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the callback's binder is sent, so the service calls back through it
                    // across processes.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_setCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
