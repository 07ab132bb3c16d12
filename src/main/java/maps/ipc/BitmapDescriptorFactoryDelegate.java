/*
 * Declares one binder call that takes a drawable resource id and returns the result as an
 * IObjectWrapper.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

    IObjectWrapper createBitmapDescriptorFromResource(int drawable) throws RemoteException;
}
