/*
 * Shows a fixed list of four categories and, on a tap, passes the chosen category code on with the
 * incoming "fromMenu" and "country" extras. A "near" or "country" flow goes straight to
 * SubTabMenuActivity, while a "city" flow goes to CitySelectorActivity so a city can be picked
 * first. onCreate fills items, and the click listener reads the same list by position.
 */
package eu.teltevo.netteller.system.locator;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import resources.StringIds;

import branches.ListItem;
import branches.SimpleItemAdapter;

import resources.Layouts;

public class CategorySelectorActivity extends ListActivity {
	
	/**
	 * Holds the ListItem rows in display order. The adapter and the click handler share this list,
	 * so a row's position is its index here.
	 */
	private ArrayList items;
	
	public CategorySelectorActivity() {
		super();
		items = new ArrayList();
	}
	
	public ArrayList getItems() {
		return items;
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.listLayout);

		// Each row shows a localized label and carries a short code in value, and that code is
		// what is sent on as "category".
		getItems().add(new ListItem(getString(StringIds.categoryK), "K", "", ""));
		getItems().add(new ListItem(getString(StringIds.categoryI), "I", "", ""));
		getItems().add(new ListItem(getString(StringIds.categoryL), "L", "", ""));
		getItems().add(new ListItem(getString(StringIds.categoryA), "A", "", ""));
		
		SimpleItemAdapter adapter = new SimpleItemAdapter(this, getItems());
		
		setListAdapter(adapter);
		
		ListView list = getListView();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
				// Position indexes items directly, because the adapter was built over this same
				// list with no extra rows.
				ListItem item = (ListItem) getItems().get(position);
				// Extras are read at click time from the intent that started this screen. "city"
				// is read here but none of the branches forward it.
				Bundle extras = getIntent().getExtras();
				String fromMenu = extras.getString("fromMenu");
				String country = extras.getString("country");
				String city = extras.getString("city");
				// A fromMenu value other than the three handled here makes the tap do nothing.
				if (fromMenu.equals("near")) {
					Intent myIntent = new Intent(getApplicationContext(), SubTabMenuActivity.class);
					Bundle bagBack = new Bundle();
					
					bagBack.putString("fromMenu", fromMenu);
					// The "near" path sends only fromMenu and category, with no country.
					bagBack.putString("category", item.value);
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				} else if (fromMenu.equals("country")) {
					Intent myIntent = new Intent(getApplicationContext(), SubTabMenuActivity.class);
					Bundle bagBack = new Bundle();
					
					bagBack.putString("fromMenu", fromMenu);
					bagBack.putString("country", country);
					bagBack.putString("category", item.value);
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				} else if (fromMenu.equals("city")) {
					// The "city" path has no city yet, so it carries country and category to the
					// city picker, which passes them on once a city is chosen.
					Intent myIntent = new Intent(getApplicationContext(), CitySelectorActivity.class);
					Bundle bagBack = new Bundle();
					
					bagBack.putString("fromMenu", fromMenu);
					bagBack.putString("country", country);
					bagBack.putString("category", item.value);
					
					myIntent.putExtras(bagBack);
					startActivity(myIntent);
				}
			}
		});

	}
	

}
