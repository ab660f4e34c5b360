/*
 * Stand-in for Circle of the Google Maps SDK, which needs Google Play services on a device:
 * it stands on the map's list of circles; centre and radius only matter to drawing, and nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Circle {

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }
}
