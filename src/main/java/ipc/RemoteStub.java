/*
 * Server side of a Binder interface. It registers itself under a descriptor and routes incoming
 * calls to onTransaction.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {

	protected RemoteStub(String descriptor) {
		attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// Codes above 0xffffff, the last user code, are system transactions that Binder handles
		// first. User codes must carry the matching interface token, or enforceInterface throws.
		if (code > 0xffffff) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}
		return onTransaction(code, data, reply, flags);
	}

	protected abstract boolean onTransaction(int code, Parcel data, Parcel reply, int flags);

}
