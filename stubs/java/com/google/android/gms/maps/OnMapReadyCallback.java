/*
 * Stand-in for OnMapReadyCallback of the Google Maps SDK, which needs Google Play services on a device.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
