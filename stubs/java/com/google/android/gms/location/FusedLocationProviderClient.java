/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
 * location). The real client gets fused fixes from the Google Play services app on a device, which
 * a Robolectric run does not have. This one serves the same calls from the platform
 * LocationManager (GPS and network providers), so Robolectric's LocationManager can feed fixes.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest of the providers' last known fixes, or null when none has one.
     */
    public Task<Location> getLastLocation() {
        Location newest = null;
        for (String provider : existingProviders(Priority.PRIORITY_HIGH_ACCURACY)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }

    /**
     * Completes with the next fix of any provider for the priority, on the main thread, or at
     * once with null when none of them is enabled. The app passes no cancellation token.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        final TaskCompletionSource<Location> source = new TaskCompletionSource<>();
        List<String> providers = existingProviders(priority);
        boolean anyEnabled = false;
        for (String provider : providers) {
            anyEnabled |= locationManager.isProviderEnabled(provider);
        }
        if (!anyEnabled) {
            source.setResult(null);
            return source.getTask();
        }
        LocationListener single = new ProviderListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationManager.removeUpdates(this);
                source.trySetResult(location);
            }
        };
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0, 0, single, Looper.getMainLooper());
        }
        return source.getTask();
    }

    /**
     * A new request for the same callback replaces the earlier one. Every fix of any provider of
     * the request goes to the callback on the given looper.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new ProviderListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        listeners.put(callback, listener);
        for (String provider : existingProviders(request.getPriority())) {
            locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), 0, listener, looper);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    /**
     * The request's providers that this device has; asking a missing one for updates would throw.
     */
    private List<String> existingProviders(int priority) {
        List<String> all = locationManager.getAllProviders();
        List<String> providers = new ArrayList<>();
        for (String provider : LocationRequest.providersFor(priority)) {
            if (all.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /**
     * Provider status changes carry no fix, so only onLocationChanged is of interest.
     */
    private abstract static class ProviderListener implements LocationListener {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
