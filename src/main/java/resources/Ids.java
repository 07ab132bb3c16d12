/*
 * Each constant copies its R.id value, so it matches the id set in the layout and menu resources.
 */
package resources;

/**
 * View and menu item ids under the names the screens use.
 */
public final class Ids {
    public static final int pager = R.id.pager;
    public static final int bankingButton = R.id.bankingButton;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int contentFrame = R.id.contentFrame;
    public static final int webViewMenuItem = R.id.webViewMenuItem;
    public static final int loggedInMenuItem = R.id.loggedInMenuItem;
}
