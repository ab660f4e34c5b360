/*
 * Stand-in for PolylineOptions of the Google Maps SDK, which needs Google Play services on a device.
 * Points, width and colour only matter to drawing, and nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
