/*
 * Server-side base for this interface, with a lookup that picks either a local or a proxied
 * implementation.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryDelegateStub extends MapsStubBase
        implements BitmapDescriptorFactoryDelegate {

    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // The constructor's attachInterface makes this lookup return the stub itself when caller
        // and implementation share a process. Otherwise it yields null and the binder is wrapped
        // in a proxy using the same descriptor string.
        IInterface iface =
                binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return iface instanceof BitmapDescriptorFactoryDelegate
                ? (BitmapDescriptorFactoryDelegate) iface
                : new BitmapDescriptorFactoryDelegateProxy(binder);
    }

    protected BitmapDescriptorFactoryDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
