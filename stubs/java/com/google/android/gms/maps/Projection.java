/*
 * Stand-in for Projection of the Google Maps SDK, which needs Google Play services on a device.
 * The visible region is worked out from the camera and the map view's size on the Web Mercator
 * projection the SDK uses, where the whole world is 256 dp wide at zoom 0 (no tilt, no bearing).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int width, int height, float density) {
        double world = 256 * density * Math.pow(2, camera.zoom);
        double x = x(camera.target.longitude);
        double y = y(camera.target.latitude);
        double halfWidth = width / 2.0 / world;
        double halfHeight = height / 2.0 / world;
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y + halfHeight), longitude(x - halfWidth)),
                new LatLng(latitude(y - halfHeight), longitude(x + halfWidth))));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    // World coordinates from 0 to 1, measured from the west and from the north.

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
