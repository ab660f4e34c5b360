/*
 * Stand-in for com.google.android.gms.location.SettingsClient (Google Play services location).
 * The real check asks the Google Play services app on a device, which a Robolectric run does not
 * have. This one reads the platform LocationManager: a request is satisfied when one of its
 * providers is enabled. Otherwise the task fails with a real ResolvableApiException whose
 * resolution opens the system location settings.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (!anyProviderEnabled(locationRequest)) {
                PendingIntent resolution = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                Status status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                        "Location settings do not satisfy the request", resolution);
                return Tasks.forException(new ResolvableApiException(status));
            }
        }
        return Tasks.forResult(new LocationSettingsResponse());
    }

    private boolean anyProviderEnabled(LocationRequest locationRequest) {
        for (String provider : LocationRequest.providersFor(locationRequest.getPriority())) {
            if (locationManager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }
}
