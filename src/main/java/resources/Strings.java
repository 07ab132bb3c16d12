/*
 * Each constant holds an R.string id, and three of them share resources with StringIds.
 */
package resources;

/**
 * String ids used by the main and secondary screens.
 */
public final class Strings {
    public static final int nearMe = R.string.near_me;
    public static final int byCity = R.string.by_city;
    public static final int phoneLabel = R.string.phone_label;
    public static final int emailLabel = R.string.email_label;
    /**
     * Same id as StringIds.locationDisabledMessage, so one text change shows on both screens.
     */
    public static final int locationDisabledMessage = R.string.location_disabled_message;
    public static final int openSettings = R.string.open_settings;
    public static final int cancel = R.string.cancel;
    public static final int drawerOpen = R.string.drawer_open;
    public static final int drawerClose = R.string.drawer_close;
}
