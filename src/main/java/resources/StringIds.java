/*
 * Copies string resource ids into named constants for the screens that show them.
 */
package resources;

/**
 * String ids used by the web view, certificate and locator screens.
 */
public final class StringIds {
    public static final int ISSUED_TO = R.string.issued_to;
    public static final int ISSUED_BY = R.string.issued_by;
    /**
     * LOADING and loadingMessage hold the same id.
     */
    public static final int LOADING = R.string.loading;
    public static final int RELOAD = R.string.reload;
    public static final int CERTIFICATE = R.string.certificate;
    public static final int categoryK = R.string.category_k;
    public static final int categoryI = R.string.category_i;
    public static final int categoryL = R.string.category_l;
    public static final int categoryA = R.string.category_a;
    public static final int countryIbeq = R.string.country_ibeq;
    public static final int countryGr = R.string.country_gr;
    public static final int facilitiesHeader = R.string.facilities_header;
    public static final int loadingMessage = R.string.loading;
    public static final int noLocationMessage = R.string.no_location_message;
    public static final int noResultsMessage = R.string.no_results_message;
    /**
     * locationDisabledMessage, settingsButton and cancelButton share their resources with Strings'
     * locationDisabledMessage, openSettings and cancel.
     */
    public static final int locationDisabledMessage = R.string.location_disabled_message;
    public static final int settingsButton = R.string.open_settings;
    public static final int cancelButton = R.string.cancel;
    public static final int locationSettingsMenu = R.string.location_settings_menu;
    public static final int searchAgainMenu = R.string.search_again_menu;
    /**
     * listTab, mapTab and detailsTab label the tab hosts' tabs. ownPosition titles the map marker
     * for the device position.
     */
    public static final int listTab = R.string.list_tab;
    public static final int mapTab = R.string.map_tab;
    public static final int detailsTab = R.string.details_tab;
    public static final int ownPosition = R.string.own_position;
}
