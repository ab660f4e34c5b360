/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location).
 * The real library talks to the Google Play services app on a device, which a Robolectric run
 * does not have. This stand-in reads the platform LocationManager instead, so that Robolectric's
 * LocationManager can feed fixes. Only the members GooglePlayLocationService calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
