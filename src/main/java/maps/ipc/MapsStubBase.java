/*
 * Server-side base that registers each stub under its descriptor and routes incoming calls to the
 * subclass's handleTransaction.
 */
package maps.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MapsStubBase extends Binder implements IInterface {

    protected MapsStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > 0xFFFFFF) {
            // codes above the user range are offered to Binder first
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Ordinary call codes must start with this interface's token, as written by the
            // proxy's newRequestParcel. A mismatch throws before any argument is read.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
