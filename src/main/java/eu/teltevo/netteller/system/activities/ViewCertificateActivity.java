/*
 * Shows the certificate passed in the "certificate" intent extra as a list: an issued-to header
 * with CN, OU, O, L and C rows, then an issued-by header with CN, OU and O rows. L and C are cut
 * out of the issued-to distinguished name text, while the other rows come straight from the
 * model's getters. The rows are gathered in certificateItems and handed to a DetailItemAdapter.
 */
package eu.teltevo.netteller.system.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;

import eu.teltevo.netteller.system.model.CertificateModel;

import java.util.ArrayList;

import branches.DetailItemAdapter;
import branches.HeaderRow;
import branches.ListItem;
import resources.Layouts;
import resources.StringIds;

public class ViewCertificateActivity extends ListActivity {
	
	private ArrayList certificateItems = new ArrayList();
	
	public ArrayList getCertificateItems() {
		return certificateItems;
	}
	
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(Layouts.CERTIFICATE);
       Intent intent = getIntent();
       // The extra is required: without it cert is null and reading its name on the next line
       // throws.
       CertificateModel cert = (CertificateModel) intent.getSerializableExtra("certificate");
       String valueL = cert.getdNameTo();
       // The text is cut to start at the "L=" component; a name without one reads as an empty
       // "L=".
       int startL = valueL.indexOf("L=");
       valueL = startL < 0 ? "L=" : valueL.substring(startL, valueL.length());
       // The component may be the last one in the name, without a trailing comma
       int endL = valueL.indexOf(",");
	   // With "CN=a,L=Town,C=XX" the cut gives "L=Town,C=XX", the comma is at index 6, and
	   // substring(2, 6) yields "Town"; an absent component gives substring(2, 2), an empty
	   // string.
	   valueL = valueL.substring(2, endL < 0 ? valueL.length() : endL);
	   
	   String valueC = cert.getdNameTo();
       int startC = valueC.indexOf("C=");
       // Same cut as for L on a fresh copy of the name; for "CN=a,L=Town,C=XX" no comma follows,
       // so the value runs to the end and is "XX".
       valueC = startC < 0 ? "C=" : valueC.substring(startC, valueC.length());
       int endC = valueC.indexOf(",");
       valueC = valueC.substring(2, endC < 0 ? valueC.length() : endC);	   
       
       getCertificateItems().add(new HeaderRow(getString(StringIds.ISSUED_TO)));
       getCertificateItems().add(new ListItem("CN:", cert.getcNameTo(), "", ""));
       getCertificateItems().add(new ListItem("OU:", cert.getuNameTo(), "", ""));
       getCertificateItems().add(new ListItem("O:", cert.getoNameTo(), "", ""));
       getCertificateItems().add(new ListItem("L:", valueL, "", ""));
       getCertificateItems().add(new ListItem("C:", valueC, "", ""));
       getCertificateItems().add(new HeaderRow(getString(StringIds.ISSUED_BY)));
       getCertificateItems().add(new ListItem("CN:", cert.getcNameBy(), "", ""));
       getCertificateItems().add(new ListItem("OU:", cert.getuNameBy(), "", ""));
       getCertificateItems().add(new ListItem("O:", cert.getoNameBy(), "", ""));
       
       DetailItemAdapter itemsAdapter = new DetailItemAdapter(this, getCertificateItems());
       setListAdapter(itemsAdapter);
    }

}
