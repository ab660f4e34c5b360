package com.galbevio.svc;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.galbevio.callerapp.RegistrationCallback;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Location source of the caller service, on the fused location provider. Updates start at
 * construction. Every fix, and the answer to findCurrentLocation, goes to the RegistrationCallback
 * on the main thread. The location settings are checked once, at construction; a failure the user
 * can resolve goes to the callback's onFailureListener, and after a resolution the activity calls
 * startLocationUpdates again.
 */
public class GooglePlayLocationService {

    private final static String TAG = "GooglePlayLocationSvc";

    private GalbevioCallerService context;
    private RegistrationCallback callback;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private Location lastLocation;

    public GooglePlayLocationService(GalbevioCallerService context, RegistrationCallback callback) {
        this.context = context;
        this.callback = callback;

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

        // About one fix every 5 s, as in GalbeVioStandardLocationService.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    newLocation(location);
                }
            }
        };

        // The last known fix only seeds getLastLocation; it is not reported as a new one.
        if (hasLocationPermission()) {
            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (lastLocation == null) {
                        lastLocation = location;
                    }
                }
            });
        }

        checkLocationSettings();
        startLocationUpdates();
    }

    /**
     * The newest fix seen, or null before the first one.
     */
    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Asks for one fresh fix; it reaches the callback like any other fix. Nothing comes when no
     * provider is enabled.
     */
    public void findCurrentLocation() {
        if (!hasLocationPermission()) {
            Log.d(TAG, "findCurrentLocation: no location permission");
            return;
        }
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            newLocation(location);
                        }
                    }
                });
    }

    /**
     * Without a location permission nothing starts; the activity calls this again on its next
     * resume, which follows the permission dialog.
     */
    public void startLocationUpdates() {
        if (!hasLocationPermission()) {
            Log.d(TAG, "startLocationUpdates: no location permission");
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    public void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    private void checkLocationSettings() {
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .build();

        settingsClient.checkLocationSettings(settingsRequest)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The callback casts to ResolvableApiException, so only that type goes
                        // there.
                        if (e instanceof ResolvableApiException) {
                            callback.onFailureListener(e);
                        } else {
                            Log.e(TAG, "Location settings check failed " + e.getMessage());
                        }
                    }
                });
    }

    private void newLocation(Location location) {
        lastLocation = location;
        callback.onLocationChanged(location);
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
