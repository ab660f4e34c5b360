/*
 * Stand-in for VisibleRegion of the Google Maps SDK, which needs Google Play services on a device.
 * Only the bounding box the code reads; the SDK also gives the four corners.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
