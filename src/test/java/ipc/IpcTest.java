/*
 * Tests the binder helpers in one process under Robolectric. A Recorder stub logs each incoming
 * transaction, and a RecorderProxy writes an interface parcel plus one string and sends it either
 * two-way or one-way. The first test checks the logged code, flags and text, and that a proxy with
 * the wrong descriptor is refused. The other tests check that a receiver registered through
 * ReceiverCompat gets a broadcast once the main looper is drained, and that a CompatHandler runs
 * its callback on its own looper.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RemoteProxy and RemoteStub, ReceiverCompat and CompatHandler. */
@RunWith(RobolectricTestRunner.class)
public class IpcTest {

    /**
     * Shared by the Recorder and its proxy; a proxy built with any other string is expected to be
     * refused.
     */
    private static final String DESCRIPTOR = "test.ipc.IRecorder";

    /** Records each call's code, flags and text. */
    static final class Recorder extends RemoteStub {
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean onTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Each entry is code/flags/text, so a two-way call with FIRST_CALL_TRANSACTION (1) and
            // "first" logs 1/0/first. The text is read at once, so the expected values depend on
            // the interface token already having been read past before this method runs.
            calls.add(code + "/" + flags + "/" + data.readString());
            // The check lets one handler serve calls that bring a reply parcel and calls that
            // bring none.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    static final class RecorderProxy extends RemoteProxy {
        RecorderProxy(IBinder remote, String descriptor) {
            super(remote, descriptor);
        }

        void call(int code, String text) throws RemoteException {
            Parcel data = newInterfaceParcel();
            data.writeString(text);
            transactForResult(code, data);
        }

        void tell(int code, String text) {
            Parcel data = newInterfaceParcel();
            data.writeString(text);
            transactOneWay(code, data);
        }
    }

    @Test
    public void callsCarryTheTokenAndTheirOwnCodes() throws RemoteException {
        Recorder stub = new Recorder();
        RecorderProxy proxy = new RecorderProxy(stub.asBinder(), DESCRIPTOR);
        proxy.call(IBinder.FIRST_CALL_TRANSACTION, "first");
        proxy.call(IBinder.FIRST_CALL_TRANSACTION + 1, "second");
        proxy.tell(IBinder.FIRST_CALL_TRANSACTION + 5, "one-way");
        // The one-way call goes out with code 1 + 5 = 6 and is logged with IBinder.FLAG_ONEWAY as
        // its flags, while both two-way calls log flags 0.
        assertEquals(List.of("1/0/first", "2/0/second", "6/" + IBinder.FLAG_ONEWAY + "/one-way"), stub.calls);

        RecorderProxy stranger = new RecorderProxy(stub.asBinder(), "test.ipc.IOther");
        assertThrows(SecurityException.class, () -> stranger.call(IBinder.FIRST_CALL_TRANSACTION, "refused"));
        // The count staying at 3 shows the refused call never reached onTransaction.
        assertEquals(3, stub.calls.size());
    }

    @Test
    public void aRegisteredReceiverGetsTheBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        ReceiverCompat.registerReceiverCompat(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("text"));
            }
        }, new IntentFilter("test.ipc.HELLO"));
        context.sendBroadcast(new Intent("test.ipc.HELLO").putExtra("text", "hello"));
        // Robolectric queues the broadcast on the paused main looper; without idling it, received
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("hello"), received);
    }

    @Test
    public void aHandlerRunsOnItsLooper() throws InterruptedException {
        HandlerThread thread = new HandlerThread("compat");
        thread.start();
        List<Looper> loopers = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new CompatHandler(thread.getLooper(), message -> {
            loopers.add(Looper.myLooper());
            done.countDown();
            return true;
        }).sendEmptyMessage(1);
        // The latch also makes the worker thread's write to loopers visible here; if the message
        // has not run within five seconds, loopers stays empty and get(0) fails the test.
        done.await(5, TimeUnit.SECONDS);
        assertSame(thread.getLooper(), loopers.get(0));
        thread.quit();
    }
}
