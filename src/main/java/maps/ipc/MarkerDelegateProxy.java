/*
 * Client-side marker that writes each request, sends it as call 16 or 17, and reads a boolean or
 * an int back from the reply.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MarkerDelegateProxy extends MapsProxyBase implements MarkerDelegate {

    MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    public boolean isSameMarker(MarkerDelegate other) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transactAndReadReply(16, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    public int getId() throws RemoteException {
        // getId sends a request holding only the interface token. transactAndReadReply recycles
        // that request, and the reply is recycled here after the int is read.
        Parcel reply = transactAndReadReply(17, newRequestParcel());
        int id = reply.readInt();
        reply.recycle();
        return id;
    }
}
