/*
 * Stand-in for the Google Maps SDK (not served here): a marker on a GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final String title;

    /**
     * Public here; the SDK's markers come only from GoogleMap.addMarker.
     */
    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
