/*
 * Binder interface for a marker that can be compared with another marker or asked for its integer
 * id.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface MarkerDelegate extends IInterface {

    boolean isSameMarker(MarkerDelegate marker) throws RemoteException;
    int getId() throws RemoteException;
}
