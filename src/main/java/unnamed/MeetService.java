/*
 * Defines a Binder interface for a download service: checking whether a URL is downloading,
 * starting a download by task id and URL, and registering or unregistering DownloadCallback
 * listeners. Stub is the service-side base: it attaches itself under the descriptor string,
 * asInterface hands callers either the local object or a Proxy, and onTransact unmarshals each
 * numbered call and forwards it to the abstract methods. Proxy is the client side: each method
 * writes the interface token and the arguments, transacts, rethrows any remote exception and
 * recycles both parcels. The order in which Proxy writes arguments must match the order in which
 * onTransact reads them.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with four transactions (1 isDownloading, 2 unregisterCallback, 3
 * registerCallback, 4 startDownload); these numbers must match on both sides of the process boundary.
 */
public interface MeetService extends IInterface {

    public boolean isDownloading(String url) throws RemoteException;

    public void registerCallback(DownloadCallback callback) throws RemoteException;

    public void startDownload(int taskId, String url) throws RemoteException;

    public void unregisterCallback(DownloadCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements MeetService {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object when the caller
            // is in the same process.
            attachInterface(this, "tv.privonex.meet.service.IService");
        }

        /**
         * A null binder yields null. A same-process binder returns the Stub itself, so calls skip
         * marshalling; any other binder is wrapped in a Proxy.
         */
        public static MeetService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("tv.privonex.meet.service.IService");
            if (iInterface == null || !(iInterface instanceof MeetService)) {
                return new Proxy(obj);
            }
            return (MeetService) iInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first calls enforceInterface, which rejects parcels carrying a different
         * descriptor. writeNoException must precede any result so that Proxy's readException finds
         * the status header.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean ret;
            switch (code) {
                case 1:
                    data.enforceInterface("tv.privonex.meet.service.IService");
                    ret = isDownloading(data.readString());
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0.
                    reply.writeInt(ret ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("tv.privonex.meet.service.IService");
                    // Callbacks arrive as raw binders and are wrapped again with
                    // DownloadCallback.Stub.asInterface before being handed to the implementation.
                    unregisterCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("tv.privonex.meet.service.IService");
                    registerCallback(DownloadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("tv.privonex.meet.service.IService");
                    // The int is read before the string, the same order in which
                    // Proxy.startDownload writes them.
                    startDownload(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString("tv.privonex.meet.service.IService");
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }


        static class Proxy implements MeetService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isDownloading(String url) throws RemoteException {
                // The result stays true unless the reply int is exactly 0, so any nonzero value
                // counts as true.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tv.privonex.meet.service.IService");
                    data.writeString(url);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception raised by the service before the result int is read.
                    reply.readException();
                    if (reply.readInt() == 0) {
                        result = false;
                    }
                    return result;
                } finally {
                    // The finally block recycles the parcels on both success and failure.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void unregisterCallback(DownloadCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tv.privonex.meet.service.IService");
                    // A null callback is sent as a null binder, not rejected.
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerCallback(DownloadCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tv.privonex.meet.service.IService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void startDownload(int taskId, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("tv.privonex.meet.service.IService");
                    data.writeInt(taskId);
                    data.writeString(url);
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
