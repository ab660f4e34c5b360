/*
 * Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location),
 * which needs the Google Play services app on a device. FusedLocationProviderClient calls it on
 * the Looper given with the request.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
