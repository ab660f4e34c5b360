/*
 * Stand-in for com.google.android.gms.location.LocationResult (Google Play services location),
 * which needs the Google Play services app on a device. It carries the fixes of one delivery.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * The newest fix of this delivery, or null when it holds none.
     */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
