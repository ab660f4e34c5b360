package com.galbevio.svc;

import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;

/**
 * A location source that is also a platform LocationListener and GPS status listener, and passes
 * changes on to the registered LocationChangeListeners.
 */
public interface LocationService
        extends GpsStatus.Listener, LocationListener {

    public Location getBestLocationAccuracy();

    /**
     * May return null when no high accuracy fix exists; callers check for that.
     */
    public Location getLastHighAccuracyLocation();

    public void sendBroadcast(Intent intent);

    /**
     * @param listener the listener to be added
     */
    public void registerListener(LocationChangeListener listener);

    /**
     * @param listener the listener to remove
     */
    public void unregisterListener(LocationChangeListener listener);

    /**
     * Called when the location has changed.
     *
     * @param location The new location.
     */
    public void onLocationChanged(Location location);

    public void shutdownLocationChanges();

    /**
     * Listener interface for location changes.
     */
    public static interface LocationChangeListener {
        public void onLocationChange(Location location);

        public void onProviderDisabled(String provider);

        public void onProviderEnabled(String provider);

        public void onGpsSignalChanged(boolean gpsSignalAvailable);
    }
}
