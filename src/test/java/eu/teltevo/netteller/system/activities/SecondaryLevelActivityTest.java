/*
 * Checks SecondaryLevelActivity's back key and options menu against its web view, which is reached
 * through the static WebViewFragment.webView. A page is opened by loading a URL and then calling
 * the client's onPageStarted by hand, which is what fills the activity's history list. Back on an
 * inner page first asks for the page's HTML through a JavaScript call. Only when the HtmlViewer
 * interface answers is the previous URL loaded. Several tests replace the static web view and
 * expect the activity to act on the replacement.
 */
package eu.teltevo.netteller.system.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.http.SslCertificate;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import resources.Ids;
import resources.Menus;
import web.WebViewFragment;

/** The secondary web view's back key and menu. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryLevelActivityTest {

    private static final String SITE = "https://online.bank.example/ebanking/";

    private SecondaryLevelActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SecondaryLevelActivity.class).setup().get();
        // Idling lets the fragment create its web view before the static field is read.
        shadowOf(Looper.getMainLooper()).idle();
        web = WebViewFragment.webView;
        client = shadowOf(web).getWebViewClient();
        // Every test starts on the login page, so the history begins with exactly that one URL.
        open(SITE + "Login.xhtml");
    }

    /** A page the web view loads: the client sees it start. */
    private void open(String url) {
        web.loadUrl(url);
        // Robolectric's web view does not call the client when a page loads, so the page start is
        // delivered here.
        client.onPageStarted(web, url, null);
    }

    private Menu menu() {
        Menu menu = new RoboMenu(activity);
        // The menu is inflated and prepared fresh on each call, so item visibility reflects the
        // page that is current at that moment.
        activity.getMenuInflater().inflate(Menus.secondaryMenu, menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void backOnAnInnerPageGoesToThePreviousPage() {
        assertEquals(Arrays.asList(SITE + "Login.xhtml"), activity.getHistoryItems());
        open(SITE + "Accounts.xhtml");
        open(SITE + "Payments.xhtml");
        activity.onBackPressed();
        // Back does not load a URL at once; it injects a JavaScript call to showHTMLBack and waits
        // for the page to answer.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTMLBack("));

        ((WebViewFragment.HtmlViewer) shadowOf(web).getJavascriptInterface("HtmlViewer")).showHTMLBack("<html></html>");
        // Once the interface is called as the page would call it, the history Login, Accounts,
        // Payments steps back to Accounts, and the activity stays open.
        assertEquals(SITE + "Accounts.xhtml", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backOnTheBalanceOverviewLogsOut() {
        // The query string on the URL does not stop the balance overview from being recognised;
        // back there logs out and empties the history.
        open(SITE + "BalanceOverview.xhtml?cs=1");
        activity.onBackPressed();
        assertEquals(SITE + "Logout.xhtml", shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.getHistoryItems().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLoadErrorShowsTheErrorPageAndBackFinishes() {
        // A connection error replaces the page with the bundled error asset.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", SITE + "Accounts.xhtml");
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
        // Reload after an error loads the last URL in history, the login page, and not the error
        // asset or the failed URL.
        activity.onOptionsItemSelected(menu().findItem(Ids.webViewMenuItem));
        assertEquals(SITE + "Login.xhtml", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("file:///android_asset/error.html");
        // Back while the error asset is the loaded URL finishes the activity instead of going
        // back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reloadAndBackWorkBeforeThePageHasAUrl() {
        // A new web view has no URL yet; reload still loads the login page, taken from history.
        WebViewFragment.webView = new WebView(activity);
        activity.onOptionsItemSelected(menu().findItem(Ids.webViewMenuItem));
        assertEquals(SITE + "Login.xhtml", shadowOf(WebViewFragment.webView).getLastLoadedUrl());

        WebViewFragment.webView = new WebView(activity);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // With no web view at all, back has nothing to act on; there is no assertion, so the test
        // passes as long as no exception escapes.
        WebViewFragment.webView = null;
        activity.onBackPressed();
    }

    @Test
    public void menuShowsLoggedInItemsOffTheLoginPage() {
        // On the login page the logged-in item is hidden; once an inner page has started, it and
        // the reload item are shown.
        assertFalse(menu().findItem(Ids.loggedInMenuItem).isVisible());
        open(SITE + "Accounts.xhtml");
        Menu menu = menu();
        assertTrue(menu.findItem(Ids.webViewMenuItem).isVisible());
        assertTrue(menu.findItem(Ids.loggedInMenuItem).isVisible());

        activity.onOptionsItemSelected(menu.findItem(Ids.loggedInMenuItem));
        assertEquals(SITE + "Logout.xhtml", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void certificateItemOpensTheCertificateScreenOnlyWithACertificate() {
        Menu menu = menu();
        // The item is picked by its position in the inflated menu; the test's web view has no
        // certificate, so nothing starts.
        activity.onOptionsItemSelected(menu.getItem(2));
        assertNull(shadowOf(activity).getNextStartedActivity());

        final SslCertificate certificate = new SslCertificate("CN=online.bank.example, L=Athens, C=GR",
                "CN=Example Root CA", new Date(), new Date());
        // An anonymous subclass supplies a certificate, which the test web view cannot do by
        // itself.
        WebViewFragment.webView = new WebView(activity) {
            @Override
            public SslCertificate getCertificate() {
                return certificate;
            }
        };
        activity.onOptionsItemSelected(menu.getItem(2));
        assertEquals(ViewCertificateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
