package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

    /**
     * The proxy sends this int as the sole argument of transaction 1.
     */
    c0.b_2 createBitmapDescriptorFromResource(int drawable) throws RemoteException;
}
