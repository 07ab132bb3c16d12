/*
 * Client-side base for a binder interface. Subclasses build a request with newRequestParcel, which
 * writes the interface descriptor as its token, then pass it to transactAndReadReply. That method
 * sends the request synchronously and returns the reply, with any remote exception already
 * rethrown.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxy(IBinder remote, String interfaceDescriptor) {
        binder = remote;
        descriptor = interfaceDescriptor;
    }

    public final IBinder asBinder() {
        return binder;
    }

    /**
     * This method takes ownership of data and recycles it on every path. On success the caller
     * owns the returned reply and must recycle it after reading.
     */
    protected final Parcel transactAndReadReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows an exception written by the remote side; like any RuntimeException or a
            // failed transact, that path recycles reply before propagating.
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
