/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResponse (Google Play services
 * location), which needs the Google Play services app on a device. The app only waits for a
 * successful check, so the response carries nothing.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
