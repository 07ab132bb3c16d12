/*
 * Gives the secondary menu resource id a named constant.
 */
package resources;

public final class Menus {
    public static final int secondaryMenu = R.menu.secondary_menu;
}
