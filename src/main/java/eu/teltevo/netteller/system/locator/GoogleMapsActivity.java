/*
 * Shows a map with a marker for the branch passed in the intent, then tracks the device position
 * with a second marker. onCreate builds the map view and waits for onMapReady. onMapReady draws
 * the branches, picks an enabled location provider and hands it to the location helper. The helper
 * also gets the permission results that onRequestPermissionsResult forwards. Fixes arrive in
 * onLocationChanged, and onDestroy unregisters this listener.
 */
package eu.teltevo.netteller.system.locator;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.teltevo.netteller.system.model.BranchModel;

import resources.StringIds;

/**
 * Map tab of SubTabMenuDetailsActivity: a marker for the "branch" of its intent, and the own
 * position once a location arrives.
 */
public class GoogleMapsActivity extends Activity implements OnMapReadyCallback, LocationListener {

	GoogleMap map;
	Marker ownPosition;
	private LocationManager locationManager;

	/**
	 * Throws NumberFormatException if either coordinate string is not a number, and
	 * NullPointerException if it is null, as Double.parseDouble does.
	 */
	static LatLng positionOf(BranchModel branch) {
		return new LatLng(Double.parseDouble(branch.getLatitude()), Double.parseDouble(branch.getLongitude()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MapView mapView = new MapView(this);
		setContentView(mapView);
		mapView.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		showBranches();
		// Kept in a field so onDestroy can unregister this listener.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
		// Passing true limits the choice to enabled providers; null comes back when none fits the
		// criteria.
		String provider = locationManager.getBestProvider(criteria, true);
		// Without an enabled provider the map shows the branches only.
		if (provider != null) {
			requestOwnLocation(provider);
		}
	}

	void showBranches() {
		// Requires the intent to carry a BranchModel under "branch".
		BranchModel branch = (BranchModel) getIntent().getSerializableExtra("branch");
		map.addMarker(new MarkerOptions().position(positionOf(branch)).title(branch.getName()));
		// Centres on the branch at zoom 15; the all-branches subclass uses 12.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(positionOf(branch), 15));
	}

	void requestOwnLocation(String provider) {
		GoogleMapsLocationHelper.requestLocationUpdates(this, provider, 10000, 2);
	}

	/**
	 * Per LocationManager, interval is the minimum time between updates in milliseconds, and
	 * distance is the minimum move in metres.
	 */
	void requestLocationFromProvider(String provider, long interval, float distance) {
		locationManager.requestLocationUpdates(provider, interval, distance, this);
	}

	@Override
	public void onLocationChanged(Location location) {
		LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
		// The first fix adds the marker; later fixes move that marker instead of adding more.
		if (ownPosition == null) {
			ownPosition = map.addMarker(new MarkerOptions().position(position).title(getString(StringIds.ownPosition)));
		} else {
			ownPosition.setPosition(position);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when the map never became ready, since the manager is only fetched in onMapReady.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		GoogleMapsLocationHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
