/*
 * Stand-in for the Google Maps SDK's MapView (the SDK is not served here): a plain coloured
 * placeholder whose one GoogleMap keeps the markers and camera it is given. Only the members the
 * app's map screens call.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;

public class MapView extends View {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFCFE3C8);
    }

    /**
     * The map is ready at once, so the callback runs before this returns.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The SDK instead posts the callback to the main thread once the map is ready.
        callback.onMapReady(map);
    }
}
