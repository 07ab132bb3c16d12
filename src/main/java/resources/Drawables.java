/*
 * Gives the reload and drawer icon resources named constants.
 */
package resources;

public final class Drawables {
    public static final int RELOAD_ICON = R.drawable.ic_reload;
    public static final int drawerIcon = R.drawable.ic_drawer;
}
