/*
 * Tests the maps binder helpers in one process. Plain Binder subclasses play the remote marker and
 * bitmap-factory sides: they check the interface token and answer fixed codes. asInterface must
 * wrap such a binder in a proxy but hand a local stub back unchanged. The proxies' results show
 * which code each call sends and how its arguments and reply are laid out.
 */
package maps.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** asInterface and the marker and bitmap-factory proxies' transactions. */
@RunWith(RobolectricTestRunner.class)
public class MapsIpcTest {

    /** The remote side of a marker: code 16 compares the given marker with itself, 17 gives its id. */
    static final class RemoteMarker extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException when the token differs, so each passing call also proves
            // the descriptor the proxy writes.
            data.enforceInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
            // The no-exception header goes ahead of the result, following the usual Android reply
            // layout; an unknown code returns false and adds nothing after it.
            reply.writeNoException();
            if (code == 16) {
                // Within one process the binder read back is the very object that was written. So
                // a proxy asked about its own marker gets 1, and one asked about another
                // RemoteMarker gets 0.
                reply.writeInt(data.readStrongBinder() == this ? 1 : 0);
            } else if (code == 17) {
                reply.writeInt(System.identityHashCode(this));
            } else {
                return false;
            }
            return true;
        }
    }

    @Test
    public void markerProxyAsksTheRemoteMarker() throws Exception {
        RemoteMarker remote = new RemoteMarker();
        MarkerDelegate marker = MarkerDelegateStub.asInterface(remote);
        assertTrue(marker instanceof MarkerDelegateProxy);
        // getId goes through code 17, so the proxy's id is the remote object's identity hash.
        assertEquals(System.identityHashCode(remote), marker.getId());
        assertTrue(marker.isSameMarker(marker));
        assertFalse(marker.isSameMarker(MarkerDelegateStub.asInterface(new RemoteMarker())));
        // A null marker must also give false rather than an error.
        assertFalse(marker.isSameMarker(null));

        MarkerDelegateStub local = new MarkerDelegateStub() {
            @Override
            protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                // The test makes no call on this stub; it only checks that asInterface hands it
                // back.
                return false;
            }

            public boolean isSameMarker(MarkerDelegate other) {
                return other == this;
            }

            public int getId() {
                return 1;
            }
        };
        assertSame(local, MarkerDelegateStub.asInterface(local.asBinder()));
    }

    @Test
    public void bitmapFactoryProxySendsTheResourceOnCodeOne() throws Exception {
        Binder factory = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
                reply.writeNoException();
                // The reply wraps a string naming the code received and the int read, so the
                // assertion below checks both the transaction code and the argument the proxy
                // wrote.
                reply.writeStrongBinder(ObjectWrapper.wrap("descriptor " + code + "/" + data.readInt()).asBinder());
                return true;
            }
        };
        IObjectWrapper descriptor = BitmapDescriptorFactoryDelegateStub.asInterface(factory).createBitmapDescriptorFromResource(0x7f020001);
        // unwrap gets the string back because the wrapper binder never left the process.
        assertEquals("descriptor 1/" + 0x7f020001, ObjectWrapper.unwrap(descriptor));

        BitmapDescriptorFactoryDelegateStub local = new BitmapDescriptorFactoryDelegateStub() {
            @Override
            protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
                return false;
            }

            public IObjectWrapper createBitmapDescriptorFromResource(int drawable) {
                return null;
            }
        };
        assertSame(local, BitmapDescriptorFactoryDelegateStub.asInterface(local.asBinder()));
    }
}
