/*
 * Builds a two-tab host for one branch, with DetailsActivity and GoogleMapsActivity each started
 * with a copy of this activity's extras.
 */
package eu.teltevo.netteller.system.locator;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import resources.StringIds;

/**
 * Hosts one branch's details and its map as tabs, each started with this activity's extras.
 */
public class SubTabMenuDetailsActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("details").setIndicator(getString(StringIds.detailsTab))
				.setContent(new Intent(this, DetailsActivity.class).putExtras(getIntent())));
		// The copied extras must include the "branch" entry that GoogleMapsActivity reads for its
		// marker.
		tabHost.addTab(tabHost.newTabSpec("map").setIndicator(getString(StringIds.mapTab))
				.setContent(new Intent(this, GoogleMapsActivity.class).putExtras(getIntent())));
	}
}
