/*
 * Copies R.layout ids into constants, with several names pointing to one layout.
 */
package resources;

/**
 * Layout ids under the names the screens use.
 */
public final class Layouts {
    public static final int activityMain = R.layout.activity_main;
    public static final int bankingFragment = R.layout.banking_fragment;
    /**
     * listFragment, listLayout, nearestListLayout and CERTIFICATE all resolve to list_layout, so
     * those screens share one layout file.
     */
    public static final int listFragment = R.layout.list_layout;
    public static final int listLayout = R.layout.list_layout;
    public static final int nearestListLayout = R.layout.list_layout;
    public static final int CERTIFICATE = R.layout.list_layout;
    public static final int SPLASH_SCREEN = R.layout.splash_screen;
    public static final int secondaryLevel = R.layout.secondary_level;
}
