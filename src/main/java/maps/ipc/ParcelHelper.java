/*
 * Small Parcel helpers used when writing and reading binder calls.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.Parcel;

abstract class ParcelHelper {

    /**
     * A null interface is written as a null binder.
     */
    static void writeStrongInterface(Parcel parcel, IInterface iface) {
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }

    static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }
}
