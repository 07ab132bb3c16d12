/*
 * Client-side implementation that sends a resource id over binder as call code 1 and turns the
 * returned binder into an IObjectWrapper.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryDelegateProxy extends MapsProxyBase
        implements BitmapDescriptorFactoryDelegate {

    BitmapDescriptorFactoryDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    public IObjectWrapper createBitmapDescriptorFromResource(int resourceId) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeInt(resourceId);
        Parcel reply = transactAndReadReply(1, data);
        // The reply is recycled only after the binder has been read from it; the request was
        // already recycled inside transactAndReadReply.
        IObjectWrapper descriptor = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return descriptor;
    }
}
