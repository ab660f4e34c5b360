/*
 * Stand-in for CircleOptions of the Google Maps SDK, which needs Google Play services on a device.
 * Centre and colours only matter to drawing, and nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }
}
