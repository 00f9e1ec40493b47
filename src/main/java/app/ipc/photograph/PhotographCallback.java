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

        public static PhotographCallback asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PhotographCallback) return (PhotographCallback) local;
            return new Proxy(obj);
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

        static class Proxy implements PhotographCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPhotoResult(int resultCode, String extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resultCode);
                    _data.writeString(extra);
                    remote.transact(TRANSACTION_onPhotoResult, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
