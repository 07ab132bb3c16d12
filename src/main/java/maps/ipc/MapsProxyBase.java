package maps.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MapsProxyBase implements IInterface {
    private final IBinder binder;
    /** Descriptor is used as the first 'interface token' header written to the Parcel for each
     * binder transaction
     */
    private final String descriptor;

    protected MapsProxyBase(IBinder remote, String interfaceDescriptor) {
        binder = remote;
        descriptor = interfaceDescriptor;
    }

    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Always recycles data; on success the caller owns the returned reply and must recycle it.
     */
    protected final Parcel transactAndReadReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            // Rethrows an exception written by the remote side; that path, like a failed
            // transact, recycles reply before propagating.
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

    /**
     * Passes flags 0, so the call still waits for the reply and reports remote exceptions; nothing
     * is returned, and both parcels are recycled on every path.
     */
    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
