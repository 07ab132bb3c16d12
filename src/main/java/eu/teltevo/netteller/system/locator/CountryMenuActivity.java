/*
 * Shows two fixed country rows through a flag adapter, and the tap behaviour depends on the
 * "fromMenu" extra. In the "country" flow the chosen code goes to CategorySelectorActivity. In the
 * "city" flow the cities of that country are fetched synchronously, packed as "citiesArray", and
 * sent with the country to CitySelectorActivity.
 */
package eu.teltevo.netteller.system.locator;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import eu.teltevo.netteller.system.SagicorApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import resources.StringIds;

import branches.FlagItemAdapter;
import branches.ListItem;
import branches.CityListTask;

import resources.Layouts;

public class CountryMenuActivity extends ListActivity {
	/**
	 * Rows in display order. The click handler maps a position to an index in this list.
	 */
	private ArrayList items;
	
	public ArrayList getItems() {
		return items;
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	public CountryMenuActivity() {
		super();
		items = new ArrayList();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.listLayout);
		Bundle extras = getIntent().getExtras();
		// Declared final so the anonymous listener can capture it. Because it is read once, the
		// branch taken on every tap is fixed for the life of this screen.
		final String fromMenu = extras.getString("fromMenu");

		// The value field holds the country code that is sent on as "country".
		getItems().add(new ListItem(getString(StringIds.countryIbeq), "IBEQ", "", ""));
		getItems().add(new ListItem(getString(StringIds.countryGr), "GR", "", ""));
		FlagItemAdapter adapter = new FlagItemAdapter(this, getItems());
		setListAdapter(adapter);
		
		ListView list = getListView();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
				// The loading toast appears before the possibly blocking city fetch in the "city"
				// branch.
				Toast toast = Toast.makeText(getApplicationContext(), getString(StringIds.loadingMessage), Toast.LENGTH_SHORT);
				toast.show();
				ListItem item = (ListItem) getItems().get(position);
				// One Bundle is created per tap and filled only by whichever branch matches.
				Bundle bagBack = new Bundle();
				
				if (fromMenu.equals("country")){
					Intent myIntent = new Intent(getApplicationContext(), CategorySelectorActivity.class);
					
					bagBack.putString("fromMenu", fromMenu);
					bagBack.putString("country", item.value);
										
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				}
				else if (fromMenu.equals("city")){
					Intent myIntent = new Intent(getApplicationContext(), CitySelectorActivity.class);
					List<String> citiesList = new ArrayList<String>();
					AsyncTask cityList = new CityListTask();
					try {
						// get() blocks the UI thread until the task finishes. With device language
						// "en" and row value "GR", the path ends in getCitiesByCountry/en/GR.
						citiesList = (List<String>) cityList.execute(new String[] {SagicorApp.webResourcesUrl + "getCitiesByCountry/" + Locale.getDefault().getLanguage() + "/" + item.value}).get();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Copies the list into a String array of equal size for the Bundle. If the
					// fetch failed, the list is empty and the array has length zero.
					String[] citiesArray = new String[citiesList.size()];
					int saveIndex = 0;
					for (String lastCity : citiesList) {
						citiesArray[saveIndex] = lastCity;
						saveIndex = saveIndex + 1;
					}
					bagBack.putStringArray("citiesArray", citiesArray);
					
					bagBack.putString("fromMenu", fromMenu);
					// The country code is sent in the "city" flow too, so the next screen can
					// build its own request from it.
					bagBack.putString("country", item.value);
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				}
			}
		});

	}
}
