/*
 * Fetches the cities of the country given in the "country" extra and lists them. A tap starts
 * SubTabMenuActivity with fromMenu, country, the chosen city, and the category passed through from
 * the incoming extras. The list is loaded once in onCreate and read by position in the click
 * handler.
 */
package eu.teltevo.netteller.system.locator;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.teltevo.netteller.system.SagicorApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import branches.ListItem;
import branches.CityListTask;
import branches.SimpleItemAdapter;

import resources.Layouts;

public class CitySelectorActivity extends ListActivity {
	
	private ArrayList items;
	
	
	public ArrayList getItems() {
		return items;
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	public CitySelectorActivity() {
		super();
		items = new ArrayList();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.listLayout);
		getActionBar().setHomeButtonEnabled(true);
		
		// Starts empty and stays empty if the task throws, so the loop below adds no rows.
		List<String> citiesList = new ArrayList<String>();
		AsyncTask cityList = new CityListTask();
		try {
			// get() blocks the UI thread until the task returns. This request asks for the device
			// language and the country this screen was started with. If it fails, the list stays
			// empty and no rows show.
			citiesList = (List<String>) cityList.execute(new String[] {SagicorApp.webResourcesUrl + "getCitiesByCountry/"
					+ Locale.getDefault().getLanguage() + "/" + getIntent().getExtras().getString("country")}).get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		for (String city : citiesList) {
			 
			// The city name serves as both label and value, so the "city" sent on is exactly the
			// text shown.
			getItems().add(new ListItem(city, city, "", ""));
			
		}
		
		SimpleItemAdapter adapter = new SimpleItemAdapter(this, getItems());
		
		setListAdapter(adapter);
		
		ListView list = getListView();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
				// Position maps straight onto items, because the adapter wraps the same list.
				ListItem item = (ListItem) getItems().get(position);
				Bundle extras = getIntent().getExtras();
				String fromMenu = extras.getString("fromMenu");
				String country = extras.getString("country");
				// Category is not chosen on this screen. It is copied from the extras this screen
				// was started with.
				String category = extras.getString("category");
				Intent myIntent = new Intent(getApplicationContext(), SubTabMenuActivity.class);
				Bundle bagBack = new Bundle();
				bagBack.putString("fromMenu", fromMenu);
				bagBack.putString("country", country);
				// Only the city comes from the tapped row, and the other three extras are relayed
				// unchanged.
				bagBack.putString("city", item.value);
				bagBack.putString("category", category);
				myIntent.putExtras(bagBack);
				startActivity(myIntent);
			}
		});

	}
}
