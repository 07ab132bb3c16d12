/*
 * Exercises the branch locator screens against the local branch web service, which is started
 * before and stopped after every test. Screens are built directly with the extras the previous
 * screen would pass. nextStarted reads the application's shadow rather than one activity's, so a
 * start is found without knowing which screen made it. The list and map screens run as embedded
 * activities under SubTabMenuActivity and SubTabMenuDetailsActivity and are fetched by their tab
 * tags. The near-me cases give the list a GPS fix and then grant its permission request, in that
 * order. Maps are checked by their marker titles and positions.
 */
package eu.teltevo.netteller.system.locator;

import static eu.teltevo.netteller.system.TestSupport.clickRow;
import static eu.teltevo.netteller.system.TestSupport.rowText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import branchservice.BranchService;

import com.google.android.gms.maps.model.Marker;

import eu.teltevo.netteller.system.TestSupport;
import eu.teltevo.netteller.system.model.BranchModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import resources.R;

/** The branch locator's screens, fed by the branch web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocatorTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private BranchService service;

    @Before
    public void startService() throws Exception {
        service = TestSupport.startBranchService();
    }

    @After
    public void stopService() {
        service.stop();
    }

    private static Bundle extras(String... pairs) {
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        Bundle extras = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            extras.putString(pairs[i], pairs[i + 1]);
        }
        return extras;
    }

    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // The extras go on the starting intent, as they would from the screen before.
        return Robolectric.buildActivity(screen, new Intent().putExtras(extras)).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static LocationManager locationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix at the given place, as the screen's own location manager knows it. */
    private static void fixAt(Context screen, double latitude, double longitude) {
        // The fix is stamped with the current time rather than left at zero, and it is set on the
        // given screen's own location manager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager(screen)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // One entry per adapter position, each rendered with rowText, so the lists compare with
        // plain string equality.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(rowText(list, i));
        }
        return rows;
    }

    private static List<String> titles(GoogleMapsActivity map) {
        List<String> titles = new ArrayList<>();
        // Titles come in the order the map returns its markers, and the assertions compare that
        // order exactly.
        for (Marker marker : map.map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    private static void grantTo(Activity activity, int requestCode) {
        // The last request must carry the expected code, so a request from the wrong screen fails
        // before anything is granted.
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Both permissions are granted to the app and the result is reported under that code, as
        // the system would do.
        activity.onRequestPermissionsResult(requestCode, LOCATION,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void categoriesLeadOnWithTheirExtras() {
        CategorySelectorActivity near = start(CategorySelectorActivity.class, extras("fromMenu", "near"));
        // The category rows are fixed; the fourth row leads to the tab screen with category A.
        assertEquals(List.of("Branches", "Business centres", "Lending centres", "ATMs"), rows(near.getListView()));
        clickRow(near.getListView(), 3);
        Intent next = nextStarted();
        assertEquals(SubTabMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A", next.getStringExtra("category"));

        CategorySelectorActivity city = start(CategorySelectorActivity.class, extras("fromMenu", "city", "country", "GR"));
        // In city mode the first row opens the city picker instead, passing the incoming country
        // on and adding category K.
        clickRow(city.getListView(), 0);
        next = nextStarted();
        assertEquals(CitySelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GR", next.getStringExtra("country"));
        assertEquals("K", next.getStringExtra("category"));
    }

    @Test
    public void countryThenCityOpensTheCityScreen() {
        CountryMenuActivity countries = start(CountryMenuActivity.class, extras("fromMenu", "city"));
        assertEquals(List.of("IBEQ", "Greece"), rows(countries.getListView()));
        // Choosing the second country passes its code, GR, and that country's cities as a string
        // array.
        clickRow(countries.getListView(), 1);
        Intent next = nextStarted();
        assertEquals(CitySelectorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GR", next.getStringExtra("country"));
        assertArrayEquals(new String[] {"Athens", "Thessaloniki"}, next.getStringArrayExtra("citiesArray"));
    }

    @Test
    public void cityScreenListsTheStartedCountrysCities() {
        CitySelectorActivity cities = start(CitySelectorActivity.class, extras("fromMenu", "city", "country", "IBEQ", "category", "K"));
        assertEquals(List.of("Port Royal", "Eastbrook", "New Haven"), rows(cities.getListView()));
        // The clicked city's name and the incoming category both travel on to the tab screen.
        clickRow(cities.getListView(), 2);
        Intent next = nextStarted();
        assertEquals(SubTabMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("New Haven", next.getStringExtra("city"));
        assertEquals("K", next.getStringExtra("category"));
    }

    /** As a new user: no permission yet, then a fix and the grant. */
    private static FindNearestActivity nearMeList(SubTabMenuActivity host, double latitude, double longitude) {
        // The list is looked up under the tab tag list. Until the grant it has no adapter, and the
        // fix is placed before the grant so it is there when permission arrives.
        FindNearestActivity list = (FindNearestActivity) host.getLocalActivityManager().getActivity("list");
        assertNull(list.getListAdapter());
        fixAt(list, latitude, longitude);
        grantTo(list, 1);
        return list;
    }

    @Test
    public void nearMeListsTheNearestBranchFirstAndMapsThemAll() {
        SubTabMenuActivity host = start(SubTabMenuActivity.class, extras("fromMenu", "near", "category", "K"));
        // From a fix close to the Athens branch, that branch comes first at 0.1 km and the next
        // one at 303.2 km; distances are shown to one decimal with Km.
        FindNearestActivity list = nearMeList(host, 37.9760, 23.7350);
        assertSame(host, list.getParent());
        assertEquals("near", list.getIntent().getStringExtra("fromMenu"));
        List<String> rows = rows(list.getListView());
        assertEquals(4, rows.size());
        assertEquals("5 Syntagma Square | Athens Syntagma Branch | 0.1Km", rows.get(0));
        assertEquals("1 Aristotelous Square | Thessaloniki Aristotelous Branch | 303.2Km", rows.get(1));

        // Switching to the map tab and idling creates the map activity, which shows all four
        // branches and centres the camera on the user's fix, 37.9760, rather than on a branch.
        host.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMapsAllActivity map = (GoogleMapsAllActivity) host.getLocalActivityManager().getActivity("map");
        assertEquals(List.of("Athens Syntagma Branch", "Thessaloniki Aristotelous Branch", "Eastbrook Branch", "Port Royal Main Branch"),
                titles(map));
        assertEquals(37.9760, map.map.getCameraPosition().target.latitude, 1e-9);

        host.getTabHost().setCurrentTab(0);
        // Back on the list, clicking row 1 starts the details screen with that row's branch as a
        // serializable extra.
        clickRow(list.getListView(), 1);
        Intent details = nextStarted();
        assertEquals(SubTabMenuDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Thessaloniki Aristotelous Branch", ((BranchModel) details.getSerializableExtra("branch")).getName());
    }

    @Test
    public void byCityListsThatCitysBranchesOrSaysNoneWereFound() {
        // The permission is granted up front so the by-city list loads at once without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SubTabMenuActivity host = start(SubTabMenuActivity.class, extras("fromMenu", "city", "city", "Eastbrook", "category", "I"));
        ListView list = ((Activity) host.getLocalActivityManager().getActivity("list")).findViewById(android.R.id.list);
        assertEquals(List.of("40 Commerce Road | Eastbrook Business Centre"), rows(list));

        host = start(SubTabMenuActivity.class, extras("fromMenu", "city", "city", "New Haven", "category", "I"));
        list = ((Activity) host.getLocalActivityManager().getActivity("list")).findViewById(android.R.id.list);
        // A city with no branch of that category gets one placeholder row whose two text views
        // both say no branches were found.
        assertEquals(List.of("No branches found. | No branches found."), rows(list));
    }

    @Test
    public void searchAgainAsksForTheLocationAgain() {
        SubTabMenuActivity host = start(SubTabMenuActivity.class, extras("fromMenu", "near", "category", "I"));
        FindNearestActivity list = nearMeList(host, 18.0190, -76.7380);
        assertEquals("40 Commerce Road | Eastbrook Business Centre | 0.0Km", rowText(list.getListView(), 0));
        // The fix moves to Thessaloniki before Search again, so a changed first row shows that the
        // location was read afresh.
        fixAt(list, 40.6320, 22.9420);
        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        // Item 107 is expected to redo the search; afterwards the nearest business centre is the
        // Thessaloniki one, 0.3 km away.
        list.onOptionsItemSelected(menu.findItem(107));
        assertEquals("80 Tsimiski Street | Thessaloniki Business Centre | 0.3Km", rowText(list.getListView(), 0));
    }

    @Test
    public void withoutALocationProviderTheListOffersTheSettings() {
        // Location is switched off for the whole device before the host is built, so the embedded
        // list shows the settings alert as it starts.
        shadowOf(locationManager(RuntimeEnvironment.getApplication())).setLocationEnabled(false);
        start(SubTabMenuActivity.class, extras("fromMenu", "near", "category", "K"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.location_disabled_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private static BranchModel branch() {
        // A fixed branch with every field set, so the details rows and the map marker can be
        // checked exactly.
        BranchModel branch = new BranchModel();
        branch.setName("Athens Syntagma Branch");
        branch.setAddress("5 Syntagma Square");
        branch.setPostalCode("10563");
        branch.setCity("Athens");
        branch.setType("K");
        branch.setTelephone("555-0140");
        branch.setFaxNumber("555-0141");
        branch.setLatitude("37.9755");
        branch.setLongitude("23.7348");
        branch.setFacilities(new String[] {"Foreign exchange", "Safe deposit boxes"});
        return branch;
    }

    @Test
    public void detailsTabShowsTheBranchAndDialsItsTelephone() {
        Intent intent = new Intent().putExtra("branch", branch());
        ActivityGroup host = Robolectric.buildActivity(SubTabMenuDetailsActivity.class, intent).setup().get();
        DetailsActivity details = (DetailsActivity) host.getLocalActivityManager().getActivity("details");
        // The details rows are the name, an address line of address, postal code, city and type,
        // the telephone, the fax, a Facilities header, and then each facility.
        assertEquals(List.of("Athens Syntagma Branch", "5 Syntagma Square | 10563 | Athens | K", "555-0140", "555-0141",
                "Facilities", "Foreign exchange", "Safe deposit boxes"), rows(details.getListView()));

        // Clicking the fax row starts nothing; only the telephone row dials.
        clickRow(details.getListView(), 3);
        assertNull(nextStarted());
        clickRow(details.getListView(), 2);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0140", dial.getDataString());
    }

    @Test
    public void branchMapShowsTheBranchAndTheOwnPositionOnceGranted() {
        Intent intent = new Intent().putExtra("branch", branch());
        SubTabMenuDetailsActivity host = Robolectric.buildActivity(SubTabMenuDetailsActivity.class, intent).setup().get();
        // Idling after the tab switch creates the map activity; before any grant it shows only the
        // branch marker.
        host.getTabHost().setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMapsActivity map = (GoogleMapsActivity) host.getLocalActivityManager().getActivity("map");
        assertEquals(List.of("Athens Syntagma Branch"), titles(map));

        // The map asks with request code 2, where the list used 1, and grantTo checks that code.
        grantTo(map, 2);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.99);
        here.setLongitude(23.74);
        // A simulated update, delivered by idling, adds a You are here marker at the reported
        // position after the branch marker.
        shadowOf(locationManager(map)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Athens Syntagma Branch", "You are here"), titles(map));
        assertEquals(37.99, map.map.getMarkers().get(1).getPosition().latitude, 1e-9);
    }
}
