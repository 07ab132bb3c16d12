/*
 * Client side of a Binder interface. Subclasses build a request with newInterfaceParcel, which
 * writes the interface token first, then send it with transactForResult or transactOneWay. Both
 * recycle the data parcel, so callers must not touch it afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

	private final IBinder remote;
	private final String   descriptor;

	protected RemoteProxy(IBinder remote, String descriptor) {
		this.remote     = remote;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	protected final Parcel newInterfaceParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

	protected final void transactForResult(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply.
			reply.readException();
		} finally {
			data.recycle();
			reply.recycle();
		}
	}

	protected final void transactOneWay(int code, Parcel data) {
		try {
			remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
		} catch (RemoteException e) {
			throw sneakyThrow(e);
		} finally {
			data.recycle();
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
