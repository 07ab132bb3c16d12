/*
 * Builds a two-tab host. The list tab runs FindNearestActivity and the map tab runs
 * GoogleMapsAllActivity, each receiving a copy of this activity's extras.
 */
package eu.teltevo.netteller.system.locator;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import resources.StringIds;

/**
 * Hosts the branch list and the map of all branches as tabs, each started with this activity's
 * extras.
 */
public class SubTabMenuActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// Only the extras are copied; the map tab still reads later changes from this activity's
		// own intent through getParent.
		tabHost.addTab(tabHost.newTabSpec("list").setIndicator(getString(StringIds.listTab))
				.setContent(new Intent(this, FindNearestActivity.class).putExtras(getIntent())));
		tabHost.addTab(tabHost.newTabSpec("map").setIndicator(getString(StringIds.mapTab))
				.setContent(new Intent(this, GoogleMapsAllActivity.class).putExtras(getIntent())));
	}
}
