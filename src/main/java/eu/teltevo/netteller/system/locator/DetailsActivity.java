/*
 * Shows one branch, read from the serialized BranchModel in the "branch" extra, as a list. The
 * rows are a name header, an address row, telephone and fax rows, a facilities header, and one row
 * per facility. Tapping the telephone row opens the dialer, and the action bar home item closes
 * the screen.
 */
package eu.teltevo.netteller.system.locator;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.teltevo.netteller.system.model.BranchModel;

import java.util.ArrayList;

import resources.StringIds;

import branches.HeaderRow;
import branches.ListItem;
import branches.PhoneItemAdapter;

import resources.Layouts;

public class DetailsActivity extends ListActivity {

	private ArrayList items;
	
	private void dial(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
		Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		startActivity(callIntent);
	}

	public ArrayList getItems() {
		return items;
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public DetailsActivity() {
		super();
		items = new ArrayList();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.listLayout);
		// The screen needs this extra, and every row below is built from it.
		BranchModel selectedBranch = (BranchModel) getIntent().getSerializableExtra("branch");
		getItems().add(new HeaderRow(selectedBranch.getName()));
		getItems().add(new ListItem(selectedBranch.getAddress(), selectedBranch.getPostalCode(), selectedBranch.getCity(), selectedBranch.getType()));
		// The type field tags the row. The click handler dials only rows tagged "telephone", so
		// the fax row, tagged "faxNumber", is not dialable.
		getItems().add(new ListItem("", selectedBranch.getTelephone(), "", "telephone"));
		getItems().add(new ListItem("", selectedBranch.getFaxNumber(), "", "faxNumber"));
		getItems().add(new HeaderRow(getString(StringIds.facilitiesHeader)));
		// Each facility string becomes its own row after the facilities header. With no
		// facilities, the list ends at that header.
		for (String branchFacility : selectedBranch.getFacilities()) {
			getItems().add(new ListItem("", branchFacility, "", ""));
		}

		PhoneItemAdapter adapter = new PhoneItemAdapter(this, getItems());

		setListAdapter(adapter);

		ListView list = getListView();

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView adapterView, View view, int position, long id) {
				ListItem item = (ListItem) getItems().get(position);
				// Compares the row's type tag, so a tap on any row not tagged "telephone" is
				// ignored.
				if (item.type.equals("telephone")) {
					dial(item.value);
				}
			
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns false for every item, including home after finishing, so the selection is
		// reported as not consumed.
		return false;
	}
	
	
}
