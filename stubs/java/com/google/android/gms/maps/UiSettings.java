/*
 * Stand-in for UiSettings of the Google Maps SDK, which needs Google Play services on a device.
 * The stand-in map has no toolbar and no rotation, so these settings change nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
