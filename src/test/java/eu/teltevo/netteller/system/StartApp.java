/*
 * Runs the app's start path end to end and prints what a user would see, asserting nothing: the
 * application class, the branch service URL, the launcher activity, then every action-bar tab with
 * the rows of its list page. It uses AppStartTest.launch and nextStarted to get from the splash to
 * the main screen, and TestSupport to start the local branch service and render rows. The service
 * starts first so that the app's URL setting points at it before any screen loads. It is stopped
 * in finally even when a step throws.
 */
package eu.teltevo.netteller.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import branchservice.BranchService;

import eu.teltevo.netteller.system.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.Ids;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the app under Robolectric as a
 * launcher does, with the branch web-service stand-in running, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BranchService service = TestSupport.startBranchService();
        try {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            // Printed after startBranchService has replaced the setting, so this shows the local
            // service's base URL and not the app's own value.
            System.out.println("Branch web service: " + SagicorApp.webResourcesUrl);
            Activity splash = AppStartTest.launch();
            System.out.println("Launcher activity: " + splash.getClass().getSimpleName() + ", touched");
            long now = SystemClock.uptimeMillis();
            // The touch is what moves the splash on; the 4000 ms wait below covers the time it
            // takes to start the next screen.
            splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Robolectric does not run the intent the splash started, so that intent is built into
            // a MainActivity here by hand.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, AppStartTest.nextStarted(splash, 4000))
                    .setup().get();
            ActionBar bar = main.getActionBar();
            ViewPager pager = main.findViewById(Ids.pager);
            System.out.println("Main screen: " + main.getClass().getSimpleName());
            for (int i = 0; i < bar.getNavigationItemCount(); i++) {
                System.out.println("Tab " + (i + 1) + ": " + bar.getTabAt(i).getText());
                pager.setCurrentItem(i);
                // setCurrentItem only schedules the page; idling the main looper lets the pager
                // create that page's fragment before the fragment list is searched.
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                    // section_number is one-based, so tab i pairs with the fragment whose argument
                    // is i + 1; fragments that are not list fragments print no rows.
                    if (page instanceof ListFragment && page.getArguments().getInt("section_number") == i + 1) {
                        ListView rows = ((ListFragment) page).getListView();
                        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
                            System.out.println("    row: " + TestSupport.rowText(rows, row));
                        }
                    }
                }
            }
        } finally {
            // Stopping in finally frees the service even when a screen fails to start.
            service.stop();
        }
    }
}
