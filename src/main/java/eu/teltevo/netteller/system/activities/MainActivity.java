package eu.teltevo.netteller.system.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import eu.teltevo.netteller.system.locator.CategorySelectorActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import branches.ContactItemAdapter;
import branches.ListItem;
import branches.LocationItemAdapter;

import resources.Ids;
import resources.Layouts;
import resources.Strings;

@SuppressLint("ResourceAsColor")
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	/**
	 * Static lists shared by every instance of this activity and its fragments. Each fragment
	 * clears and refills its list, and its adapter and click handler index into that same list.
	 */
	private static ArrayList locatorItems = new ArrayList();
	private static ArrayList contactItems = new ArrayList();

	/**
	 * Holds the manager fetched by checkLocationAndOpen; it is cleared in onPause.
	 */
	private static LocationManager locationManager;

	SectionsAdapter sectionsAdapter;
	ViewPager viewPager;

	public static ArrayList getLocatorItems() {
		return locatorItems;
	}

	/**
	 * setCancelable(false) stops back from dismissing the dialog, so only the two buttons close
	 * it.
	 */
	private static void showLocationSettingsDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setMessage(context.getString(Strings.locationDisabledMessage))
				.setCancelable(false)
				.setPositiveButton(context.getString(Strings.openSettings),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								context.startActivity(callGPSSettingIntent);
								dialog.cancel();

							}
						}).setNegativeButton(context.getString(Strings.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	public static ArrayList getContactItems() {
		return contactItems;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.activityMain);

		// Tabs are added from this same adapter, so tab index and page index always line up.
		sectionsAdapter = new SectionsAdapter(getSupportFragmentManager());

		// Set up the action bar.
		final ActionBar actionBar = getActionBar();

		// Disable the Home button on the action bar
		actionBar.setHomeButtonEnabled(false);

		// Specify that we will be displaying tabs in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Set up the ViewPager, attaching the adapter and setting up a listener
		// for when the
		// user swipes between sections.
		viewPager = (ViewPager) findViewById(Ids.pager);
		viewPager.setAdapter(sectionsAdapter);
		// Swipes move the selected tab, and onTabSelected moves the page, keeping both on the same
		// position.
		viewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar.setSelectedNavigationItem(position);
					}
				});

		// For each of the sections in the app, add a tab to the action bar.
		for (int i = 0; i < sectionsAdapter.getCount(); i++) {
			// Create a tab with text corresponding to the page title defined by
			// the adapter.
			// Also specify this Activity object, which implements the
			// TabListener interface, as the
			// callback (listener) for when this tab is selected.
			actionBar.addTab(actionBar.newTab()
					.setText(sectionsAdapter.titleFor(i))
					.setTabListener(this));
		}

		// permitAll turns off every StrictMode check on the current thread, and this lasts beyond
		// this activity.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Turn off embedded tabs through reflection
		try {
			// The hidden method is looked up by name on the runtime action bar class. If it is
			// missing or inaccessible, the exception is swallowed and the tabs keep their default
			// layout.
			Method setHasEmbeddedTabsMethod = actionBar.getClass().getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
			setHasEmbeddedTabsMethod.setAccessible(true);
			setHasEmbeddedTabsMethod.invoke(actionBar, false);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reassigned the next time checkLocationAndOpen runs.
		locationManager = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The fragments' own requests come back through the activity result registry.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every permission result goes to CallPhonePermissionHelper together with its request
		// code.
		CallPhonePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// When the given tab is selected, switch to the corresponding page in
		// the ViewPager.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	public static class SectionsAdapter extends FragmentPagerAdapter {

		public SectionsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			switch (position) {
				// Positions 0 to 2 each build a new fragment; any other position returns null.
				// Banking gets no arguments. The others get section_number as position + 1, which
				// is 2 for the locator and 3 for contact.
				case 0:
					return new BankingFragment();
				case 1:
					Fragment fragment = new LocatorFragment();
					Bundle args = new Bundle();
					args.putInt("section_number", position + 1);
					fragment.setArguments(args);
					return fragment;
				case 2:
					Fragment contactFragment = new ContactFragment();
					Bundle contactArgs = new Bundle();
					contactArgs.putInt("section_number", position + 1);
					contactFragment.setArguments(contactArgs);
					return contactFragment;
			}
			return null;

		}

		@Override
		public int getCount() {
			// Show 3 total pages.
			return 3;
		}

		/**
		 * Titles match the fragments built for positions 0 to 2; any other position gets "Menu".
		 */
		public CharSequence titleFor(int position) {
			if (position == 0)
				return "Banking";
			else if (position == 1)
				return "Locator";
			else if (position == 2)
				return "Contact Us";
			return "Menu";
		}
	}

	public static class BankingFragment extends Fragment {

		public BankingFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(Layouts.bankingFragment, container, false);
			View button = rootView.findViewById(Ids.bankingButton);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), WebViewActivity.class);
					startActivity(myIntent);
				}
			});

			return rootView;
		}
	}

	public static class ContactFragment extends ListFragment {

		public ContactFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(Layouts.listFragment, container, false);
			setHasOptionsMenu(true);
			return rootView;
		}

		@Override
		public void onActivityCreated(Bundle state) {
			super.onActivityCreated(state);

			//clear previous items - previous items remained because of not destroying previous Fragment

			getContactItems().clear();
			getContactItems().add(new ListItem("888-EXAMPLE (555-0100)", getString(Strings.phoneLabel), "888-555-0100", ""));
			getContactItems().add(new ListItem("info@bank.example", getString(Strings.emailLabel), "email", ""));

			// Populate list with contact methods (actionable items)
			setListAdapter(new ContactItemAdapter(getActivity().getApplicationContext(), getContactItems()));

			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, final View view, int position, long id) {
					ListItem item = (ListItem) getContactItems().get(position);
					// The email row is recognised by comparing its kind (secondLine) with the
					// localized email label, so it must equal the label used when the row was added. The row's
					// title becomes the recipient.
					if (item.value.equals(getString(Strings.emailLabel))) { // Intent to send email
						Intent i = new Intent(Intent.ACTION_SEND);
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{item.title});
						i.setType("text/plain");
						startActivity(i);
						return;
					}
					// Don't do anything if it's an address or mail
					if (item.value.equals("address") || item.thirdLine.equals("mail")) {
						return;
					} else {
						// call the number to inquire
						dialPhone(item.thirdLine);
					}
				}
			});
		}

		private void dialPhone(String phoneNumber) {
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			startActivity(callIntent);
		}
	}

	public static class LocatorFragment extends ListFragment {

		public LocatorFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(Layouts.listFragment, container, false);
			setHasOptionsMenu(true);
			return rootView;
		}

		@Override
		public void onActivityCreated(Bundle state) {
			super.onActivityCreated(state);

			//clear previous items - previous items remained because of not destroying previous Fragment

			getLocatorItems().clear();
			getLocatorItems().add(new ListItem(getString(Strings.nearMe), "near",
					"", ""));
			getLocatorItems().add(new ListItem(getString(Strings.byCity), "city",
					"", ""));

			// Populate list with locator options (actionable items)
			setListAdapter(new LocationItemAdapter(getActivity().getApplicationContext(), getLocatorItems()));

			getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, final View view, int position, long id) {

					// Every row first goes through the location permission request, which receives
					// the tapped position.
					LocationPermissionHelper.requestLocationPermission(LocatorFragment.this, position);
				}
			});
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			LocationPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
		}

		private void openCategory(int position) {
			ListItem item = (ListItem) getLocatorItems().get(position);
			Intent intent = new Intent(getActivity().getApplicationContext(),
					CategorySelectorActivity.class);
			Bundle myData = new Bundle();
			// The row's kind (secondLine) selects the extras. Any unlisted kind starts the activity
			// with an empty bundle.
			switch (item.value) {
				case "city":
					myData.putString("fromMenu", "city");
					myData.putString("country", "IBEQ");
					break;
				case "country":
					myData.putString("fromMenu", "country");
					myData.putString("country", "1");
					break;
				case "near":
					myData.putString("fromMenu", "near");
					break;
			}
			intent.putExtras(myData);
			startActivity(intent);
		}

		/**
		 * Opens the category only when a location manager exists and getBestProvider returns an
		 * enabled provider. Otherwise it shows the location settings dialog.
		 */
		void checkLocationAndOpen(int position) {
			// 判斷是否開啟 GPS 定位功能
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
			locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			String bestProvider = null;
			if (locationManager != null) {
				bestProvider = locationManager.getBestProvider(criteria, true);
			}
			if (bestProvider != null) {
				openCategory(position);
			} else {
				MainActivity.showLocationSettingsDialog(getActivity());
			}

		}
	}

}
