/*
 * Server-side marker base. Its asInterface returns null for a null binder, the local stub when the
 * descriptor lookup finds one in this process, or otherwise a new MarkerDelegateProxy.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends MapsStubBase implements MarkerDelegate {

    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        return iface instanceof MarkerDelegate
                ? (MarkerDelegate) iface
                : new MarkerDelegateProxy(binder);
    }

    protected MarkerDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }
}
