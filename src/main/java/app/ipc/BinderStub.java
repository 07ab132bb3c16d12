/*
 * Server-side base for a binder interface. The constructor registers this object under its
 * descriptor, and onTransact checks the interface token on ordinary call codes before passing each
 * call to handleTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    public final IBinder asBinder() {
        return this;
    }

    /**
     * Returning false reports the code as unhandled; subclasses override this to serve their own
     * calls.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > 0xFFFFFF) {
            if (super.onTransact(code, data, reply, flags))
                return true;
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }
}
