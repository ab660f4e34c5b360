/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location),
 * which needs the Google Play services app on a device. It keeps the priority and interval the
 * app asks for; FusedLocationProviderClient and SettingsClient turn them into platform
 * LocationManager providers.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {

    private final int priority;
    private final long intervalMillis;

    private LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * The platform providers a priority is served from: high accuracy uses GPS and network, any
     * other priority the network only.
     */
    static String[] providersFor(int priority) {
        if (priority == Priority.PRIORITY_HIGH_ACCURACY) {
            return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return new String[]{LocationManager.NETWORK_PROVIDER};
    }

    public static final class Builder {

        private final int priority;
        private final long intervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis);
        }
    }
}
