/*
 * Binder interface through which a download reports a file name, a progress value and a status
 * across processes. Stub is the receiving side: onTransact unpacks a FIRST_CALL_TRANSACTION and
 * forwards its values to the implementor's onProgress. Proxy is the sending side: it writes the
 * same three values into a Parcel in the same order and transacts on the remote binder.
 * asInterface chooses between the two for a given IBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadCallback extends IInterface {

	public abstract void onProgress(String fileName, int progress, int status)
			throws RemoteException;

	public static abstract class Stub extends Binder implements DownloadCallback {

		public static DownloadCallback asInterface(IBinder binder) {
			DownloadCallback result;
			if (binder == null) {
				result = null;
			} else {
				// A binder living in this process returns its local object, so calls skip
				// parceling; any other binder is wrapped in a Proxy.
				IInterface iInterface = binder.queryLocalInterface("tv.privonex.meet.service.ICallback");
				if (iInterface != null && iInterface instanceof DownloadCallback) {
					result = (DownloadCallback) iInterface;
				} else {
					result = new DownloadCallback.Stub.Proxy(binder);
				}
			}
			return result;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean result = true;
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString("tv.privonex.meet.service.ICallback");
					break;
				}
				case FIRST_CALL_TRANSACTION: {
					data.enforceInterface("tv.privonex.meet.service.ICallback");
					// The reads must follow the Proxy's write order: the string, then progress,
					// then status.
					this.onProgress(data.readString(), data.readInt(), data.readInt());
					reply.writeNoException();
					break;
				}
				default: {
					result = super.onTransact(code, data, reply, flags);
				}
			}
			return result;
		}

		static class Proxy implements DownloadCallback {

			private IBinder remote;

			Proxy(IBinder binder) {
				this.remote = binder;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onProgress(String fileName, int progress, int status) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("tv.privonex.meet.service.ICallback");
					data.writeString(fileName);
					data.writeInt(progress);
					data.writeInt(status);
					// Flags 0 makes this a blocking two-way call, and readException rethrows any
					// exception the receiving side wrote into the reply.
					remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
					reply.readException();
				} finally {
					// Both parcels are recycled in finally, so they go back to the pool even when
					// transact throws.
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
