/*
 * Hosts the online-banking web view. On creation it sets up a navigation drawer, hides the Home/Up
 * button and places a WebViewFragment for the login page in the content frame. Back handling, menu
 * visibility and menu actions all read the static web view that WebViewFragment exposes, and they
 * branch on which page its URL shows: the error page, login or the balance overview. historyItems
 * is emptied whenever the user looks logged out.
 */
package eu.teltevo.netteller.system.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.legacy.app.ActionBarDrawerToggle;

import eu.teltevo.netteller.system.model.CertificateModel;

import java.util.ArrayList;

import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Menus;
import resources.Strings;

import web.WebViewFragment;

public class SecondaryLevelActivity extends Activity {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private String currentUrl = "";
	/**
	 * Cleared on logout through back and whenever the logged-in menu items are hidden.
	 */
	private ArrayList historyItems = new ArrayList();

	/**
	 * Passes position 1 and the login page address to the fragment as arguments. replace() drops
	 * whatever fragment was in the content frame before.
	 */
	private void loadLoginPage() {
		Fragment loginWebViewFragment = new WebViewFragment();
		//pass the values to next fragment
		Bundle args = new Bundle();
		args.putInt("position", 1);
		args.putString("url", "https://online.bank.example/ebanking/Login.xhtml");
		loginWebViewFragment.setArguments(args);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.replace(Ids.contentFrame, loginWebViewFragment);

		fragmentTransaction.commit();
	}

	public ArrayList getHistoryItems() {
		return historyItems;
	}

	@Override
	public void onBackPressed() {
		Log.d("Test", "SecondaryLevelActivity");
		// The error-page check comes first, so an error page always finishes the activity, as does
		// a web view that is not there yet or has no URL yet.
		if (WebViewFragment.webView == null || WebViewFragment.webView.getUrl() == null
				|| WebViewFragment.webView.getUrl().contains("android_asset/error.html")) {
			finish();
		} else {
			// On an ordinary visible page (not balance, not login), back is left to the page. The
			// script passes the document's HTML to showHTMLBack on the JavaScript object named
			// HtmlViewer.
			if (WebViewFragment.webView != null && WebViewFragment.webView.getVisibility() == View.VISIBLE && !WebViewFragment.webView.getUrl().contains("Balance") && !WebViewFragment.webView.getUrl().contains("Login.xhtml")) {
				// back
				WebViewFragment.webView.loadUrl("javascript:window.HtmlViewer.showHTMLBack" +
						"(document.documentElement.outerHTML);");
			} else {
				// Reached when the view is hidden or the URL names a balance or login page. Only
				// the balance overview with cs=1 logs out and stays open, clearing history and
				// hiding Home/Up. A login URL falls through to finish().
				if (WebViewFragment.webView.getUrl().contains("BalanceOverview.xhtml?cs=1")) {

					WebViewFragment.webView.loadUrl("https://online.bank.example/ebanking/Logout.xhtml");

					getHistoryItems().clear();
					getActionBar().setHomeButtonEnabled(false);
					getActionBar().setDisplayHomeAsUpEnabled(false);
				} else {
					finish();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(Layouts.secondaryLevel);

		currentUrl = "";

		this.drawerLayout = (DrawerLayout) findViewById(Ids.drawerLayout);
		// Both drawer events clear the title and invalidate the menu, so onPrepareOptionsMenu runs
		// again with the current page.
		drawerToggle = new ActionBarDrawerToggle(this,
				drawerLayout, Drawables.drawerIcon, Strings.drawerOpen, Strings.drawerClose) {
			@Override
			public void onDrawerClosed(View view) {
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View view) {
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}
		};

		// Disable the Home button on the action bar
		getActionBar().setHomeButtonEnabled(false);

		// Do not enable the Home/Up button.
		getActionBar().setDisplayHomeAsUpEnabled(false);

		// Runs last, after the action bar is configured, so the first page loads into a finished
		// layout.
		loadLoginPage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(Menus.secondaryMenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Items are told apart by their order value: 100 reloads the page, or opens login when on
		// the error page or before a page has a URL. 101 logs out, and 102 shows the certificate.
		// The checks are independent, and the drawer toggle still sees every item.
		if (item.getOrder() == 100) {
			if (WebViewFragment.webView.getUrl() == null
					|| WebViewFragment.webView.getUrl().contains("android_asset/error.html")) {
				WebViewFragment.webView.loadUrl("https://online.bank.example/ebanking/Login.xhtml");
			} else {
				WebViewFragment.webView.loadUrl(WebViewFragment.webView.getUrl());
			}
		}
		if (item.getOrder() == 101) {

			WebViewFragment.webView.loadUrl("https://online.bank.example/ebanking/Logout.xhtml");
		}

		if (item.getOrder() == 102) {
			Intent intent = new Intent(getApplicationContext(), ViewCertificateActivity.class);

			SslCertificate certificate = WebViewFragment.webView.getCertificate();
			// Without a certificate, such as on a page not served over TLS, the item does nothing.
			// Otherwise the issuer and subject name parts are copied into the model and sent as
			// the "certificate" extra.
			if (certificate != null) {
				CertificateModel certificateModel = new CertificateModel();
				certificateModel.setcNameBy(certificate.getIssuedBy().getCName());
				certificateModel.setdNameBy(certificate.getIssuedBy().getDName());
				certificateModel.setuNameBy(certificate.getIssuedBy().getUName());
				certificateModel.setoNameBy(certificate.getIssuedBy().getOName());

				certificateModel.setcNameTo(certificate.getIssuedTo().getCName());
				certificateModel.setdNameTo(certificate.getIssuedTo().getDName());
				certificateModel.setuNameTo(certificate.getIssuedTo().getUName());
				certificateModel.setoNameTo(certificate.getIssuedTo().getOName());
				intent.putExtra("certificate", certificateModel);
				startActivity(intent);
			}
		}

		// The toggle sees the item only after the order checks, and it returns true when the item
		// is the drawer's home toggle.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator after the drawer has restored its open or closed state.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The web view item shows only while the web view exists and is visible.
		if (WebViewFragment.webView != null && WebViewFragment.webView.getVisibility() == View.VISIBLE) {
			menu.findItem(Ids.webViewMenuItem).setVisible
					(true);
		} else {
			menu.findItem(Ids.webViewMenuItem).setVisible
					(false);
		}

		// The logged-in items also need a loaded URL that is not the login page. Otherwise history
		// is cleared, so every menu refresh on the login page, or before any page has a URL,
		// empties it.
		if (WebViewFragment.webView != null && WebViewFragment.webView.getVisibility() == View.VISIBLE && (WebViewFragment.webView.getUrl() != null && !WebViewFragment.webView.getUrl().contains("Login.xhtml"))) {
			menu.findItem(Ids.loggedInMenuItem).setVisible
					(true);
		} else {
			menu.findItem(Ids.loggedInMenuItem).setVisible
					(false);
			getHistoryItems().clear();
		}

		return super.onPrepareOptionsMenu(menu);
	}


}
