/*
 * Builds a JavaScript-enabled web view for the url argument and keeps the activity's history list
 * in step with the pages it starts. The page client appends each new URL and replaces a failed
 * load with a bundled error page. The HtmlViewer bridge lets the page trigger back, which drops
 * the last entry and reloads the one before it.
 */
package web;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import eu.teltevo.netteller.system.activities.SecondaryLevelActivity;

import java.util.ArrayList;

/**
 * Shows the "url" argument in a web view that SecondaryLevelActivity drives through the static
 * webView. Each page's URL is recorded in the activity's history, which back walks through.
 */
public class WebViewFragment extends Fragment {

    /**
     * Static, so the activity can reach the current view; each onCreateView replaces it.
     */
    public static WebView webView;

    private ArrayList history() {
        // Casts the host, so the fragment must sit in a SecondaryLevelActivity.
        return ((SecondaryLevelActivity) getActivity()).getHistoryItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new HtmlViewer(), "HtmlViewer");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A page loaded again by back is already the last entry and is not added twice.
                ArrayList history = history();
                if (history.isEmpty() || !url.equals(history.get(history.size() - 1))) {
                    history.add(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error page's own start is recorded in the history like any other URL.
                view.loadUrl("file:///android_asset/error.html");
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    /**
     * Exposed to the page as window.HtmlViewer; the page calls it with its own HTML on back.
     */
    public class HtmlViewer {

        @JavascriptInterface
        public void showHTMLBack(String html) {
            // JavaScript interface calls arrive on a WebView background thread, so the history
            // change and loadUrl are moved to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList history = history();
                    // The last entry is the page on screen; the one before it is loaded again.
                    if (history.size() > 1) {
                        // Example: history [A, B] becomes [A] and A is loaded; its onPageStarted
                        // then sees A as the last entry and does not add it again.
                        history.remove(history.size() - 1);
                        webView.loadUrl((String) history.get(history.size() - 1));
                    }
                }
            });
        }
    }
}
