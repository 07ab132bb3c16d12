/*
 * Reuses the single-branch map but overrides showBranches to draw every branch the host tab
 * activity holds. onMapReady in the parent calls this override, and each later resume redraws.
 * Location permission goes through a separate helper.
 */
package eu.teltevo.netteller.system.locator;

import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import eu.teltevo.netteller.system.model.BranchModel;

/**
 * Map tab of SubTabMenuActivity: a marker for each branch that the list tab put on the host's
 * intent ("items_map"), centred on "fromLat"/"fromLng" when given, and the own position.
 */
public class GoogleMapsAllActivity extends GoogleMapsActivity {

	@Override
	public void onResume() {
		super.onResume();
		// The list tab pushes its branches when it pauses, so they are read each time this tab
		// shows.
		if (map != null) {
			// map is null until onMapReady, which draws the branches itself on the first show.
			showBranches();
		}
	}

	@Override
	void showBranches() {
		map.clear();
		// clear also removed the own-position marker, so the next fix must add a fresh marker
		// instead of moving the removed one.
		ownPosition = null;
		// Reads the host activity's intent, where the list tab stores the branches, rather than
		// this tab's copy of the extras.
		Intent hostIntent = getParent().getIntent();
		Object[] branches = (Object[]) hostIntent.getSerializableExtra("items_map");
		if (branches != null) {
			for (Object branch : branches) {
				map.addMarker(new MarkerOptions().position(positionOf((BranchModel) branch))
						.title(((BranchModel) branch).getName()));
			}
		}
		if (hostIntent.hasExtra("fromLat")) {
			// fromLng falls back to 0 when only fromLat is set.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(hostIntent.getDoubleExtra("fromLat", 0),
					hostIntent.getDoubleExtra("fromLng", 0)), 12));
		}
	}

	@Override
	void requestOwnLocation(String provider) {
		GoogleMapsAllLocationHelper.requestLocationUpdates(this, provider, 10000, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		GoogleMapsAllLocationHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
