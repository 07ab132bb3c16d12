/*
 * Checks WebViewActivity's handling of links, the back key, load errors and its options menu, and
 * the ViewCertificateActivity list that the menu opens. The login page is loaded from a background
 * task, so start() waits for a URL while idling the main looper. As on the secondary screen,
 * history is built by loading a URL and calling onPageStarted by hand, and calling
 * shouldOverrideUrlLoading directly stands for a tapped link. The last tests build
 * ViewCertificateActivity from an intent that carries a certificate and read its rows with
 * TestSupport.rowText.
 */
package eu.teltevo.netteller.system.activities;

import static eu.teltevo.netteller.system.TestSupport.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import eu.teltevo.netteller.system.model.CertificateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The bank web view, and the certificate screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String SITE = "https://ebank.example/netteller-war/";

    private WebViewActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void start() throws InterruptedException {
        activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        web = activity.webView;
        client = shadowOf(web).getWebViewClient();
        // The login page is loaded from a background task.
        for (int i = 0; i < 100 && web.getUrl() == null; i++) {
            // A hundred rounds of a 20 ms sleep plus an idle cap the wait at about two seconds; a
            // slower task leaves the URL null and the first assertions fail.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A page the user opened: the client sees it start. */
    private void open(String url) {
        web.loadUrl(url);
        client.onPageStarted(web, url, null);
    }

    private boolean back() {
        // Only the key-down event is sent; the return value tells whether the activity consumed
        // the key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loginLinksGetTheAppFlagAndPdfGoesOut() {
        // Login links always get app=true added to them before they load.
        assertEquals(SITE + "Login.xhtml?app=true", shadowOf(web).getLastLoadedUrl());

        // Handled here, so the web view does not load the link itself as well.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "Login.xhtml"));
        assertEquals(SITE + "Login.xhtml?app=true", shadowOf(web).getLastLoadedUrl());

        // A PDF link goes to an outside viewer as an ACTION_VIEW intent typed application/pdf, and
        // the web view keeps its current page.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "statement.pdf"));
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals(SITE + "Login.xhtml?app=true", shadowOf(web).getLastLoadedUrl());

        // With no PDF viewer on the device the link is dropped and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric fails any start that no activity resolves, and none
        // resolves PDF here; the link is still reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "statement.pdf"));
        assertEquals(SITE + "Login.xhtml?app=true", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backReplaysTheSecondToLastPageUntilALoginLinkClearsHistory() {
        // Set first, so every back press in this test sees a web view that reports it can go back.
        shadowOf(web).setCanGoBack(true);
        open(SITE + "Accounts.xhtml");
        open(SITE + "Payments.xhtml");
        open(SITE + "Transfer.xhtml");
        // With Accounts, Payments and Transfer opened, back loads the second-to-last page,
        // Payments, and consumes the key.
        assertTrue(back());
        assertEquals(SITE + "Payments.xhtml", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // After a login link, the same two-page history no longer replays: the back press below
        // finishes the activity instead.
        client.shouldOverrideUrlLoading(web, SITE + "Login.xhtml");
        open(SITE + "Accounts.xhtml");
        open(SITE + "Payments.xhtml");
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorsShowTheirPages() {
        // A host-lookup error shows the general error asset.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", SITE);
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
        // An SSL error, passed here with a null handler and error, shows the certificate error
        // asset instead.
        client.onReceivedSslError(web, null, null);
        assertEquals("file:///android_asset/errorCertificate.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void menuReloadsAndShowsThePagesCertificate() {
        final SslCertificate certificate = new SslCertificate(
                "CN=ebank.example, OU=Online, O=Teltevo Bank, L=Port Royal, C=IB",
                "CN=Example Root CA, OU=Trust, O=Example Trust", new Date(), new Date());
        final List<String> loads = new ArrayList<>();
        // The activity's field is swapped for a subclass that records every loadUrl call and
        // supplies a certificate, so the menu acts on this view.
        activity.webView = new WebView(activity) {
            @Override
            public SslCertificate getCertificate() {
                return certificate;
            }

            @Override
            public void loadUrl(String url) {
                loads.add(url);
                super.loadUrl(url);
            }
        };
        activity.webView.loadUrl(SITE + "Accounts.xhtml");
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);

        // The item with id 100 reloads: the recorded loads show Accounts twice, once from the
        // test's own load and once from the reload.
        activity.onOptionsItemSelected(menu.findItem(100));
        assertEquals(Arrays.asList(SITE + "Accounts.xhtml", SITE + "Accounts.xhtml"), loads);

        // The item with id 204 starts the certificate screen for the current page's certificate.
        activity.onOptionsItemSelected(menu.findItem(204));
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewCertificateActivity.class.getName(), shown.getComponent().getClassName());

        ListView rows = Robolectric.buildActivity(ViewCertificateActivity.class, shown).setup().get().getListView();
        // Ten rows are expected: a header and five subject fields, then a header and the issuer's
        // three fields, each field shown as label | value.
        String[] expected = {"Issued to", "CN: | ebank.example", "OU: | Online", "O: | Teltevo Bank", "L: | Port Royal", "C: | IB",
                "Issued by", "CN: | Example Root CA", "OU: | Trust", "O: | Example Trust"};
        assertEquals(expected.length, rows.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], rowText(rows, i));
        }
    }

    @Test
    public void aSubjectWithoutLocalityShowsAnEmptyLocality() {
        CertificateModel cert = new CertificateModel();
        // Only the subject is set, and it lacks OU and L, yet the rows keep their places: row 4 is
        // the bare label L:, and row 5 still holds C.
        cert.setdNameTo("CN=ebank.example, O=Teltevo Bank, C=IB");
        Intent intent = new Intent().putExtra("certificate", cert);
        ListView rows = Robolectric.buildActivity(ViewCertificateActivity.class, intent).setup().get().getListView();
        assertEquals("L:", rowText(rows, 4));
        assertEquals("C: | IB", rowText(rows, 5));
    }
}
