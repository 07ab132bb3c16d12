/*
 * Lists branches for a "near" or "city" search described by the category, fromMenu and city
 * extras. onCreate calls setupListView, which installs the click handler and then calls
 * requestLocation. requestLocation picks the best enabled provider and hands it to
 * LocationPermissionHelper, or shows a settings dialog when none is enabled. startLocationUpdates
 * chooses between the provider's and the network's last known fixes, registers the listener, and
 * calls loadBranches, which queries the service synchronously and shows the results. A tap matches
 * the row to a branch by address and opens SubTabMenuDetailsActivity. onPause copies the branches
 * and coordinates into the parent's intent and stops updates.
 */
package eu.teltevo.netteller.system.locator;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import eu.teltevo.netteller.system.SagicorApp;
import eu.teltevo.netteller.system.model.BranchModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import resources.StringIds;

import branches.DistanceItemAdapter;
import branches.DistanceItem;
import branches.BranchListTask;

import resources.Layouts;

public class FindNearestActivity extends ListActivity {

	/**
	 * Replaced by each loadBranches call, and it can become null if the task returns null. Both
	 * loadBranches and the click handler check for null before using it.
	 */
	private List branches = new ArrayList();

	/**
	 * Holds the rows currently shown. The click handler reads them by position, so this must be
	 * the list the adapter was built from.
	 */
	private ArrayList displayedItems = new ArrayList();
	/**
	 * Lets menu item 107 start a new search only when this is false.
	 */
	private boolean searching = true;

	private LocationManager locationManager;

	/**
	 * Set first from a last known fix and then overwritten by every listener update. The URL
	 * builder, the click handler and onPause all read it.
	 */
	private Location currentLocation ;

	public List getBranches() {
		return branches;
	}

	public void setDisplayedItems(ArrayList arrayList) {
		this.displayedItems = arrayList;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	private void requestLocation() {
		Toast toast = Toast.makeText(getApplicationContext(),
				getString(StringIds.loadingMessage), Toast.LENGTH_SHORT);
		toast.show();
		// Stored in the field so startLocationUpdates, sendExtrasToParent and onPause reuse the
		// same manager.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

		// With enabledOnly set to true, only enabled providers are considered. A null result means
		// none is enabled, so the user is offered the settings screen instead.
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			LocationPermissionHelper.startLocationWithPermission(
					this, provider, 10000, 2);
		} else {
			showLocationSettingsDialog();
		}
		// Cleared as soon as the request is handed off, not when a fix arrives, so "search again"
		// can run again at once.
		setSearching(false);
	}

	public void setCurrentLocation(Location location) {
		this.currentLocation = location;
	}

	private void loadBranches() {
		final Bundle extras = getIntent().getExtras();
		String category = extras.getString("category");
		String fromMenu = extras.getString("fromMenu");
		String city = extras.getString("city");
		AsyncTask branchList = new BranchListTask();
		// Stays empty for a "near" search with no known location, or for any other fromMenu value,
		// and is passed to the task as is.
		String getBranchesURL = "";
		if (fromMenu.equals("near")) {
			Location currentLocation = getCurrentLocation();
			if(currentLocation != null){
				double latitude = currentLocation.getLatitude();
				double longitude = currentLocation.getLongitude();
				// With language "en", latitude 51.5, longitude -0.12 and category "K", the path
				// ends in getBranchesByPositionAndType/en/51.5/-0.12/K.
				getBranchesURL = SagicorApp.webResourcesUrl
						+ "getBranchesByPositionAndType/"
						+ Locale.getDefault().getLanguage() + "/" + latitude + "/"
						+ longitude + "/" + category;
			}else{
				Toast toast = Toast.makeText(getApplicationContext(),
						getString(StringIds.noLocationMessage), Toast.LENGTH_LONG);
				toast.show();
			}
		} else if (fromMenu.equals("city")) {
			// Spaces are removed from the city name, so "San Jose" is sent as "SanJose".
			getBranchesURL = SagicorApp.webResourcesUrl + "getBranchesByCityAndType/"
			+ Locale.getDefault().getLanguage() + "/"
			+ city.replace(" ", "") + "/" + category;
		}
		try {
			// get() blocks the UI thread. If it throws, branches keeps its previous contents.
			branches = (List) branchList.execute(new String[] {getBranchesURL}).get();
		} catch (ExecutionException e) {

			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		ArrayList items = new ArrayList();
		// An empty or null result shows one placeholder row instead. Tapping it does nothing,
		// because the click handler requires a non-empty branches list.
		if (branches == null || branches.isEmpty()) {
			items.add(new DistanceItem(getString(StringIds.noResultsMessage), getString(StringIds.noResultsMessage),
					""));
		} else {
			for (Iterator iterator = branches.iterator(); iterator.hasNext();) {
				BranchModel branchModel = (BranchModel) iterator.next();
				// The row title is the branch address, which is the key the click handler uses to
				// find the BranchModel again.
				items.add(new DistanceItem(branchModel.getAddress(), branchModel.getName(),
						branchModel.getDistance() ));
			}
		}
		// displayedItems is swapped before the adapter is set, so click positions index the same
		// list the adapter shows.
		setDisplayedItems(items);
		DistanceItemAdapter adapter = new DistanceItemAdapter(this,
				items);
		setListAdapter(adapter);
	}

	/**
	 * Only onLocationChanged acts. It updates currentLocation but does not reload branches, so the
	 * list reflects the location known when loadBranches ran.
	 */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			setCurrentLocation (location);
		}
	};

	private void sendExtrasToParent() {
		Bundle parameters = new Bundle();
		// Results are written into the parent activity's intent, not returned. The branches array
		// goes under "items_map".
		Intent parentIntent = getParent().getIntent();
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
		String provider = locationManager.getBestProvider(criteria, true);

		parentIntent.putExtra("items_map", getBranches().toArray());
		// Coordinates are added only when a provider is enabled and a location is known. Otherwise
		// the parent receives the branches without "fromLat" and "fromLng".
		if(provider != null && getCurrentLocation() != null){
			parameters.putDouble("fromLng", getCurrentLocation().getLongitude());
			parameters.putDouble("fromLat", getCurrentLocation().getLatitude());

			parentIntent.putExtras(parameters);
		}
	}

	private void setupListView() {
		ListView list = getListView();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
					android.widget.AdapterView adapterView, View view,
					int position, long id) {
				// Indexes displayedItems by the row's position.
				DistanceItem item = (DistanceItem) getDisplayedItems().get(
						position);
				Intent myIntent = new Intent(getApplicationContext(),
						SubTabMenuDetailsActivity.class);
				Bundle bagBack = new Bundle();
				if (getCurrentLocation() != null) {
					bagBack.putDouble("fromLng", getCurrentLocation().getLongitude());
					bagBack.putDouble("fromLat", getCurrentLocation().getLatitude());
				}
				// With no branches, which is the placeholder case, the tap does nothing.
				if (getBranches() != null && !branches.isEmpty()) {

					for (Iterator iterator = getBranches().iterator(); iterator
							.hasNext();) {
						BranchModel selectedBranch = (BranchModel) iterator.next();
						// The tapped row is matched to a branch by trimmed address, and the first
						// match wins. If none matches, the details screen starts without a
						// "branch" extra.
						if (selectedBranch.getAddress().trim()
								.equals(item.title.trim())) {
							myIntent.putExtra("branch", selectedBranch);
							break;
						}
					}
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				}
			}
		});
		// Any exception from the location request is caught so the screen still opens, and
		// searching is cleared so a retry from the menu stays possible.
		try {
			requestLocation();
		} catch (Exception e) {
			setSearching(false);
			e.printStackTrace();
		}
	}

	public void setSearching(boolean value) {
		searching = value;
	}

	public boolean isSearching() {
		return searching;
	}

	private void showLocationSettingsDialog() {
		// Built on the parent activity's context. Because the dialog is not cancelable, the user
		// must press one of its two buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
		builder.setMessage(getString(StringIds.locationDisabledMessage)).setCancelable(false)
				.setPositiveButton(getString(StringIds.settingsButton),
						new DialogInterface.OnClickListener() {

							public void onClick(
									final DialogInterface dialog,
									final int id) {
								dialog.cancel();
								startActivity(new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								dialog.cancel();

							}
						})
				.setNegativeButton(getString(StringIds.cancelButton),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public ArrayList getDisplayedItems() {
		return displayedItems;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.nearestListLayout);
		setupListView();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item 106 opens the location settings and item 107 searches for the location again.
		menu.addSubMenu(0, 106, 2, getString(StringIds.locationSettingsMenu)).setIcon(
				android.R.drawable.ic_menu_compass);
		menu.add(0, 107, 3, getString(StringIds.searchAgainMenu));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 106:
			startActivity(new Intent(
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			break;
		case 107:
			if (!isSearching()) {
				setSearching(true);
				requestLocation();
			}
			break;
		}
		// Both custom items fall through to the superclass, so its return value decides whether
		// the event is consumed.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 120000 ms, the window within which two fixes count as about the same age.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	/**
	 * A fix more than two minutes newer always wins, and one more than two minutes older always
	 * loses. Within that window, accuracy decides, where a larger accuracy value means a wider
	 * error radius. For example, new accuracy 50 against old 30 gives delta 20: the new fix is
	 * less accurate, but it still wins if it is newer and comes from the same provider, because 20
	 * is not above 200.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than two minutes older, it must be worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = equalsNullable(location.getProvider(),
				currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness and accuracy
				if (isMoreAccurate) {
					return true;
				} else if (isNewer && !isLessAccurate) {
					return true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					return true;
				}
				return false;
	}
	private boolean equalsNullable(String a, String b) {
		// True when both are null or both hold equal strings.
		return (a == b) || (a != null && a.equals(b));
	}

	Location lastLocation ;
	void startLocationUpdates(String provider, long minTime, float minDistance) {
		// Starts from the chosen provider's last known fix and falls back to the network's fix
		// when that is null. If both are null, currentLocation becomes null and a "near" search
		// shows the no-location toast.
		lastLocation  = locationManager.getLastKnownLocation(provider);
		locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
		Location netLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (lastLocation == null) {
			lastLocation = netLocation;
		}
		// After the fallback, lastLocation and netLocation are the same object. Comparing a fix
		// with itself gives time and accuracy deltas of 0, which returns false, so the same fix is
		// used through the else branch.
		if (netLocation != null && isBetterLocation(netLocation, lastLocation)) {
			setCurrentLocation(netLocation);
		}else
			setCurrentLocation (lastLocation);

		// Branches are loaded once, right after the initial fix is chosen. Later updates only
		// change currentLocation.
		loadBranches();
	}

	@Override
	public void onPause() {

		super.onPause();
		// The branches and coordinates are handed to the parent before updates are removed.
		sendExtrasToParent();
		if (locationManager != null) {
			// Stops the listener so no location updates arrive while the screen is paused.
			locationManager.removeUpdates(locationListener);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes permission results to the helper that made the request.
		LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
	}
}
