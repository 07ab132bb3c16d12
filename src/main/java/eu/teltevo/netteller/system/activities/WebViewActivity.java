/*
 * Hosts a WebView under a toolbar, starts on the login page and keeps its own list of visited URLs
 * to drive the back key. CustomWebViewClient records each new URL as a load starts, shows a
 * progress dialog while loading, appends "?app=true" to login links, hands PDF links to another
 * app and swaps in bundled pages on load or SSL errors. The back key replays the previous recorded
 * URL, except on login, error or dashboard pages, where it clears the list and finishes. The
 * options menu reloads the page or opens ViewCertificateActivity with the page's certificate
 * names.
 */
package eu.teltevo.netteller.system.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import eu.teltevo.netteller.system.model.CertificateModel;

import java.util.ArrayList;
import java.util.List;

import resources.Drawables;
import resources.StringIds;

public class WebViewActivity extends Activity {

    /**
     * Menu item ids, matched in onOptionsItemSelected.
     */
    private static final int RELOAD      = 100;
    private static final int CERTIFICATE = 204;

    WebView            webView;
    private ProgressDialog progressDialog;
    /**
     * Visited URLs in load order without repeats; appended in onPageStarted, trimmed by the back
     * key, cleared on login links and when the back key closes the activity.
     */
    private List<String>   historyUrls = new ArrayList<>();

    /**
     * Puts webView and then the toolbar in one FrameLayout, so the toolbar is drawn on top, then
     * sets the content view and queues the login load.
     */
    private void createWebView() {
        FrameLayout root = new FrameLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setElevation(4f);
        FrameLayout.LayoutParams toolbarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolbarParams);

        webView = new WebView(this);
        FrameLayout.LayoutParams wvParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(wvParams);

        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Together with automatic window opening, this routes a page's window.open calls to
        // onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A popup becomes a child view of the opener rather than a new screen; it gets no
                // WebViewClient, so its pages skip history tracking and the progress dialog.
                WebView newWebView = new WebView(WebViewActivity.this);
                newWebView.getSettings().setJavaScriptEnabled(true);
                newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                newWebView.getSettings().setSupportMultipleWindows(true);
                newWebView.getSettings().setAllowFileAccess(false);
                newWebView.getSettings().setAllowContentAccess(false);
                view.addView(newWebView);
                // The transport in resultMsg.obj returns the new view to the engine, sending the
                // message completes the open, and returning true reports that a window was made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        root.addView(webView);
        root.addView(toolbar);
        // Pad the toolbar below the system bars
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // Only the top system-bar inset is used; it becomes toolbar padding and so adds to the
            // toolbar height read by the layout listener below.
            int statusBar = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            toolbar.setPadding(0, statusBar, 0, 0);
            return insets;
        });

        // Keep the web view below the toolbar
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                        // Runs after each layout pass: a 56 px toolbar with 24 px status padding
                        // gives h = 80, so the web view's top margin becomes 80.
                        int h = toolbar.getHeight();
                        ViewGroup.MarginLayoutParams wvLp =
                                (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                        wvLp.topMargin = h;
                        webView.setLayoutParams(wvLp);
                    });

        setContentView(root);

        // The background step does nothing, so onPostExecute starts the login load on the main
        // thread after onCreate has returned.
        new PreloadLoginTask(false, webView).execute();
    }

    /**
     * Static and holding the WebView directly; loginUrl already carries "?app=true", so
     * shouldOverrideUrlLoading need not rewrite it.
     */
    private static class PreloadLoginTask extends AsyncTask<Void, Void, Boolean> {
        private boolean          enabled;
        private WebView          webView;
        private String           loginUrl = "https://ebank.example/netteller-war/Login.xhtml?app=true";
        @Override protected Boolean doInBackground(Void... voids) { return true; }
        @Override protected void onPostExecute(Boolean any)     { webView.loadUrl(loginUrl); }
        private PreloadLoginTask(boolean enabled, WebView webView) { this.enabled = enabled; this.webView = webView; }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Each new activity instance starts with a null webView, so the view tree is built once
        // per instance.
        if (webView == null) createWebView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Order values 2 and 3 list Reload before Certificate.
        menu.addSubMenu(0, RELOAD, 2, getString(StringIds.RELOAD))
                .setIcon(Drawables.RELOAD_ICON);
        menu.add(0, CERTIFICATE, 3, getString(StringIds.CERTIFICATE));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back only when the web view can go back, the shown page is not login, error or
        // dashboard, more than two URLs are recorded and the last is not the dashboard; with
        // [Login, Dashboard, Accounts] on Accounts it loads Dashboard and leaves [Login,
        // Dashboard], and back on the dashboard then clears the list and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()
                && !webView.getUrl().contains("Login")
                && !webView.getUrl().contains("android_asset/error.html")
                && !webView.getUrl().contains("DashboardPage.xhtml")
                && historyUrls.size() > 2
                && !historyUrls.get(historyUrls.size() - 1).contains("DashboardPage.xhtml")) {
            // The reload fires onPageStarted, which finds this URL already recorded and does not
            // append it, so removing the last entry leaves the list ending at the page now shown.
            webView.loadUrl(historyUrls.get(historyUrls.size() - 2));
            historyUrls.remove(historyUrls.size() - 1);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            historyUrls.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case CERTIFICATE: {
                Intent intent = new Intent(getApplicationContext(), ViewCertificateActivity.class);
                // Null when the page was not loaded over HTTPS; the item then does nothing.
                SslCertificate certificate = webView.getCertificate();
                if (certificate != null) {
                    CertificateModel cert = new CertificateModel();
                    cert.setcNameBy(certificate.getIssuedBy().getCName());
                    cert.setdNameBy(certificate.getIssuedBy().getDName());
                    cert.setuNameBy(certificate.getIssuedBy().getUName());
                    cert.setoNameBy(certificate.getIssuedBy().getOName());

                    cert.setcNameTo(certificate.getIssuedTo().getCName());
                    // The full issued-to distinguished name is the text ViewCertificateActivity
                    // cuts L and C from.
                    cert.setdNameTo(certificate.getIssuedTo().getDName());
                    cert.setuNameTo(certificate.getIssuedTo().getUName());
                    cert.setoNameTo(certificate.getIssuedTo().getOName());
                    intent.putExtra("certificate", cert);
                    startActivity(intent);
                }
                break;
            }
            // Last case, so it reaches the super call just as the certificate case does after its
            // break.
            case RELOAD: {
                webView.loadUrl(webView.getUrl());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.stopLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        webView.stopLoading();
        // Dismissed and dropped so the next onPageStarted creates a new dialog.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * onPageStarted sets STATE_LOADING and an intercepted link sets STATE_REDIRECTING; the
         * dialog is dismissed only in the loading state.
         */
        private final int STATE_LOADING     = 1;
        private final int STATE_REDIRECTING = 2;
        private int pageState;

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("onFinish", "onPageFinished: " + url);
            // When a link is intercepted mid-load, that load's finish leaves the dialog up for the
            // load that follows, whose onPageStarted sets STATE_LOADING again.
            if (pageState == STATE_LOADING) {
                Log.d("aa", "onPageFinished: page started");
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                        progressDialog = null;
                    } catch (Exception ignored) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("onStarted", "onStarted: " + url);
            super.onPageStarted(view, url, favicon);
            if (url != null && !url.isEmpty()) {
                boolean newUrl = true;
                for (String u : historyUrls) {
                    if (u.contains(url)) { newUrl = false; break; }
                }
                if (newUrl) historyUrls.add(url);
            }
            pageState = STATE_LOADING;
            // A dialog is shown only when none is showing and webView is on screen; cancelling it
            // dismisses it without stopping the load.
            if (progressDialog == null || !progressDialog.isShowing()) {
                try {
                    if (webView.isShown()) {
                        progressDialog =
                                ProgressDialog.show(WebViewActivity.this, "", getString(StringIds.LOADING), true, true,
                                        new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                if (dialog != null) dialog.dismiss();
                                            }
                                        }
                                );
                    }
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failUrl) {
            Log.e("ERORR", "onReceivedErro2 : error code " + errorCode + " description " + description + "failUrl: " + failUrl);
            // The error page URL is one the back key treats as a reason to close the activity.
            webView.loadUrl("file:///android_asset/error.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The page is replaced by the bundled certificate error page; proceed is never called
            // on the handler.
            webView.loadUrl("file:///android_asset/errorCertificate.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("URL", url);
            pageState = STATE_REDIRECTING;
            // Following a login link empties the history, so back cannot step to pages from before
            // it.
            if (url.contains("Login.xhtml")) historyUrls.clear();
            // E.g. ".../Login.xhtml" becomes ".../Login.xhtml?app=true"; a URL already holding
            // "?app=true" is kept as is.
            if (url.contains("Login.xhtml") && !url.contains("?app=true")) url = url + "?app=true";
            // PDF links go to an external viewer with NO_HISTORY instead of loading in the web
            // view; with no viewer installed the link is dropped.
            if (url.endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    WebViewActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            // Loaded explicitly so the rewritten URL, not the original, is what the web view
            // fetches; returning true keeps the web view from loading the original as well.
            webView.loadUrl(url);
            return true;
        }
    }
}
