/*
 * Shared helpers for the Robolectric tests: starting the local branch web service and pointing the
 * app at it, clicking a list row, and reading a row's visible text. The row helpers ask the
 * adapter for a fresh row view every time instead of reading an on-screen child, so they also work
 * for rows that were never laid out.
 */
package eu.teltevo.netteller.system;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import branchservice.BranchService;

import java.nio.file.Paths;

/** Helpers the tests share: rows of a list, and the branch web-service stand-in. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in on 127.0.0.1 and points the app's setting at it. */
    public static BranchService startBranchService() throws Exception {
        // The data file path is relative to the working directory, so tests must run from the
        // project root.
        BranchService service = new BranchService(Paths.get("stubs/branch-service/branches.tsv"));
        // The setting is a static field, so every screen in the same JVM uses this service until
        // another call overwrites it.
        SagicorApp.webResourcesUrl = service.baseUrl();
        return service;
    }

    public static void clickRow(ListView list, int position) {
        // The position is passed both as position and as id, so a listener that reads the id
        // receives the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The non-empty texts of a row's text views, joined by " | ". */
    public static String rowText(ListView list, int position) {
        StringBuilder text = new StringBuilder();
        appendTexts(list.getAdapter().getView(position, null, list), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth-first, so texts come out in layout order. Text views with empty
     * text add nothing, and no separator is written before the first text. For example, labels
     * "CN:" and "ebank.example" give "CN: | ebank.example", and an empty value gives just "L:".
     */
    private static void appendTexts(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
