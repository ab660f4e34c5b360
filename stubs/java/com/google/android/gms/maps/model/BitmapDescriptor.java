/*
 * Stand-in for BitmapDescriptor of the Google Maps SDK, which needs Google Play services on a device:
 * BitmapDescriptorFactory makes one once the marker image has decoded (nothing draws it).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
