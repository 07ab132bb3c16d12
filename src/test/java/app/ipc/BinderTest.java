/*
 * Checks a round trip through a proxy and a stub in one process. The proxy writes an int, and the
 * stub replies with double its value or with an exception.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BinderProxy reads the reply, and rethrows an exception the remote side wrote. */
@RunWith(RobolectricTestRunner.class)
public class BinderTest {

    private static final String DESCRIPTOR = "test.app.ipc.IDoubler";

    static final class Doubler extends BinderStub {
        Doubler() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            int value = data.readInt();
            // A negative input replies with an exception instead of a result, so -1 gives
            // "negative: -1".
            if (value < 0) {
                reply.writeException(new IllegalArgumentException("negative: " + value));
            } else {
                reply.writeNoException();
                reply.writeInt(value * 2);
            }
            return true;
        }
    }

    static final class DoublerProxy extends BinderProxy {
        DoublerProxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        int twice(int value) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(value);
            Parcel reply = transactAndReadReply(IBinder.FIRST_CALL_TRANSACTION, data);
            // The int is read right after transactAndReadReply, so that call must already have
            // consumed the reply's exception header.
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }

    @Test
    public void replyIsReadAndRemoteExceptionsRethrown() throws RemoteException {
        DoublerProxy proxy = new DoublerProxy(new Doubler().asBinder());
        // 21 doubles to 42, and -1 must come back as the stub's exception with its message intact.
        assertEquals(42, proxy.twice(21));
        IllegalArgumentException thrown = assertThrows(IllegalArgumentException.class, () -> proxy.twice(-1));
        assertEquals("negative: -1", thrown.getMessage());
    }
}
