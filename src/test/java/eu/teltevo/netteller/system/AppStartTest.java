/*
 * Checks, under Robolectric, that the manifest's launcher entry opens the splash screen and that
 * the splash then starts the main screen, either at the first touch or by itself after a wait, but
 * never after back was pressed. The static helpers launch and nextStarted are shared with
 * StartApp. launch resolves the launcher intent through the package manager and builds that
 * activity through setup. nextStarted polls the activity's shadow until a started intent appears
 * or the wait runs out.
 */
package eu.teltevo.netteller.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import eu.teltevo.netteller.system.activities.MainActivity;
import eu.teltevo.netteller.system.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest and the splash opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the LAUNCHER activity as a launcher does. */
    static Activity launch() throws Exception {
        SagicorApp app = (SagicorApp) RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher intent, not from a fixed class, so a
        // changed LAUNCHER entry changes what is started; asSubclass throws ClassCastException
        // when that class is not an Activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    static Intent nextStarted(Activity activity, long waitMillis) throws InterruptedException {
        // The deadline is wall-clock time, so waitMillis bounds real waiting: 1000 allows roughly
        // fifty 20 ms sleeps before null is returned.
        long end = System.currentTimeMillis() + waitMillis;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so a second call would not see the
        // same start again.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return next;
    }

    @Test
    public void splashOpensMainAtFirstTouch() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) with no matching UP is the whole touch, so the splash has
        // to react to the down event alone.
        splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent next = nextStarted(splash, 1000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows that the splash called finish after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        Activity splash = launch();
        // Back comes before the touch; the test expects that touch then to start nothing within
        // one second.
        splash.onBackPressed();
        long now = SystemClock.uptimeMillis();
        splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(nextStarted(splash, 1000));
    }

    @Test
    public void splashOpensMainAfterItsWait() throws Exception {
        Activity splash = launch();
        long start = System.currentTimeMillis();
        Intent next = nextStarted(splash, 6000);
        // At least 2500 ms must pass before the main screen starts, while the 6000 ms limit leaves
        // slack; a splash that moves on sooner fails here.
        assertTrue(System.currentTimeMillis() - start >= 2500);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
