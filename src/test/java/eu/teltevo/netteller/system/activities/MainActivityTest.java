/*
 * Drives MainActivity directly, built through setup without the splash. It checks that the
 * action-bar tabs stay in step with the view pager, that the banking button opens the web view,
 * and that the contact rows start dial and send intents. It also checks that the locator rows show
 * their icons and pass the location permission and provider checks before opening the category
 * screen. page() brings a pager page into existence and finds its list fragment.
 * setLocationProvider and grantPermissions set the device state each locator case needs before the
 * row is clicked, and start() gives every test a fresh activity.
 */
package eu.teltevo.netteller.system.activities;

import static eu.teltevo.netteller.system.TestSupport.clickRow;
import static eu.teltevo.netteller.system.TestSupport.rowText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import eu.teltevo.netteller.system.locator.CategorySelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import resources.Ids;
import resources.R;

/** The tabs, the banking button, and the contact and locator rows, through MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fine and coarse location are expected in this order, because assertArrayEquals compares
     * element by element.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(Ids.pager);
    }

    private ListView page(int position) {
        // The pager only schedules the page, so the main looper is idled before the fragment
        // manager is searched.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Matches the one-based section_number, so position 1 finds section 2; get() throws
        // NoSuchElementException when no such page was created.
        ListFragment page = (ListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListFragment && f.getArguments().getInt("section_number") == position + 1)
                .findFirst().get();
        return page.getListView();
    }

    private void setLocationProvider(boolean enabled) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Every provider is switched the same way, so the activity sees one answer whichever
        // provider it queries.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, enabled);
        }
    }

    @Test
    public void tabsAndPagerStayOnTheSamePage() {
        ActionBar bar = activity.getActionBar();
        assertEquals(3, bar.getNavigationItemCount());
        assertEquals("Banking", bar.getTabAt(0).getText());
        assertEquals("Locator", bar.getTabAt(1).getText());
        assertEquals("Contact Us", bar.getTabAt(2).getText());

        // Both directions are checked: selecting tab 2 must move the pager, and moving the pager
        // to page 1 must select tab 1.
        bar.selectTab(bar.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, bar.getSelectedNavigationIndex());
    }

    @Test
    public void bankingButtonOpensTheBankWebView() {
        // The button is looked up inside the pager, so it belongs to the banking page's view
        // rather than to the activity's own layout.
        pager.findViewById(Ids.bankingButton).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactRowsDialAndWrite() {
        ListView contact = page(2);
        // Row 0 must start a dial intent for the contact number and row 1 a send intent with the
        // contact address as its recipient.
        clickRow(contact, 0);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:888-555-0100", dial.getDataString());

        clickRow(contact, 1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@bank.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void locatorRowsShowTheirIcons() {
        ListView locator = page(1);
        // rowText joins only non-empty texts, so a row whose only text is its label reads as that
        // label alone.
        assertEquals("Near me", rowText(locator, 0));
        assertEquals("By city", rowText(locator, 1));
        ImageView near = locator.getAdapter().getView(0, null, locator).findViewById(R.id.icon);
        ImageView city = locator.getAdapter().getView(1, null, locator).findViewById(R.id.icon);
        // The shadow records which resource each drawable was made from, which tells the two icons
        // apart.
        assertEquals(R.drawable.near_branch, shadowOf(near.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.city_round, shadowOf(city.getDrawable()).getCreatedFromResId());
    }

    /** As a new user: no permission yet, tap Near me, then grant or refuse. */
    private void tapNearMeAndAnswer(int answer) {
        // The provider is switched on first, so the click gets past the provider check and reaches
        // the permission request.
        setLocationProvider(true);
        clickRow(page(1), 0);
        // Robolectric records a runtime permission request as a started activity with this action;
        // consuming it here keeps it from being mistaken for the next screen later.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LOCATION, request.requestedPermissions);
        // Only a grant changes the app's permission state; a refusal just reports denied results,
        // so later checks still find the permission missing.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        // The result is fed back under the activity's own request code, with one answer for each
        // of the two permissions, as the system does after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, LOCATION, new int[] {answer, answer});
    }

    @Test
    public void nearMeOpensCategoriesOnceGranted() {
        tapNearMeAndAnswer(PackageManager.PERMISSION_GRANTED);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("near", next.getStringExtra("fromMenu"));
    }

    @Test
    public void nearMeRefusedOpensNothing() {
        tapNearMeAndAnswer(PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void byCityWithPermissionHeldOpensAtOnce() {
        // The permission is already held and a provider is on, so the click is expected to open
        // the next screen directly, with no request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        setLocationProvider(true);
        clickRow(page(1), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("city", next.getStringExtra("fromMenu"));
        // The country extra must be exactly IBEQ, the value this activity passes for the by-city
        // path.
        assertEquals("IBEQ", next.getStringExtra("country"));
    }

    @Test
    public void withoutALocationProviderTheSettingsDialogShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The permission is held but every provider is off, so no screen starts and an alert with
        // the location-disabled message appears instead.
        setLocationProvider(false);
        clickRow(page(1), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.location_disabled_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
