/*
 * Tracks device position through the platform LocationManager, registering itself for both
 * location updates and GPS status events, and keeps a reference fix that each new fix must beat.
 * Construction seeds that reference from the last known fixes and starts GPS and network updates.
 * onLocationChanged accepts a fix only when isBetterLocation prefers it, then hands it to the
 * registered LocationChangeListeners. GPS status events compare the time since the last GPS fix
 * with gpsTimeout to flip hasGPSSignal, notifying listeners and calling sendBroadcast, which is
 * empty here. shutdownLocationChanges undoes the registrations and drops the listeners.
 */
package com.galbevio.svc;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GalbeVioStandardLocationService implements LocationService {

    protected Service context;
    protected LocationManager locationManager;
    /**
     * Reference fix for isBetterLocation. It is null after any provider is enabled or disabled, so
     * the next fix is then accepted unconditionally.
     */
    private Location lastHighAccuracyLocation;
    /**
     * Last accepted fix. It starts null and, unlike the reference fix, is not cleared on provider
     * changes or zeroed on signal loss.
     */
    private Location bestLocationAccuracy;
    /**
     * Set only from GPS-provider fixes, together with mLastLocationMillis. Until the first GPS fix
     * it stays null, and the satellite-status check does nothing.
     */
    private Location mLastLocation;
    /**
     * Milliseconds without a GPS fix after which the signal counts as lost. Both constructors set
     * 60000; a value of zero or less disables the check.
     */
    private int gpsTimeout;
    private long mLastLocationMillis;

    private final static String TAG = "CallerLocationService";
    /**
     * Notified in registration order. Duplicates are allowed, so a listener added twice is called
     * twice.
     */
    private final List<LocationChangeListener> listeners = new ArrayList<LocationChangeListener>();

    /**
     * Starts true, so the first satellite-status evaluation can only report a loss, never a
     * regain.
     */
    private boolean hasGPSSignal = true;

    /**
     * Constructor
     * @param context
     */
    public GalbeVioStandardLocationService(GalbevioCallerService context) {
        this.context = context;

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        // Extra commands to the GPS provider; their returned booleans are ignored.
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", null);

        locationManager.addGpsStatusListener(this);

        final Location lastNetowrkLocation = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        final Location lastGpsLocation = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // With neither fix, an empty Location with time 0 is used, so the first real fix wins on
        // the two-minute time check. With both fixes, the smaller accuracy radius wins and GPS
        // wins a tie: network 30 m against GPS 12 m keeps GPS.
        if (lastNetowrkLocation == null && lastGpsLocation == null) {
            lastHighAccuracyLocation = new Location("");
        } else if (lastNetowrkLocation == null && lastGpsLocation != null) {
            lastHighAccuracyLocation = lastGpsLocation;
        } else if (lastNetowrkLocation != null && lastGpsLocation == null) {
            lastHighAccuracyLocation = lastNetowrkLocation;
        } else if (lastNetowrkLocation.getAccuracy() < lastGpsLocation.getAccuracy()) {
            lastHighAccuracyLocation = lastNetowrkLocation;
        } else {
            lastHighAccuracyLocation = lastGpsLocation;
        }

        // Both providers report to onLocationChanged at about 4995 ms; GPS also waits for 10 m of
        // movement, network has no distance limit.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 4995, 10, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                4995, 0, this);

        gpsTimeout = 60000;
    }

    /**
     * Constructor
     * @param context
     */
    public GalbeVioStandardLocationService(GalbevioCustomerService context) {
        // Same setup as the other constructor; only the service type passed in differs.
        this.context = context;

        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", null);
        locationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", null);

        // result is not evaluated, updates are requested regardless
        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager.addGpsStatusListener(this);

        final Location lastNetowrkLocation = locationManager
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        final Location lastGpsLocation = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastNetowrkLocation == null && lastGpsLocation == null) {
            lastHighAccuracyLocation = new Location("");
        } else if (lastNetowrkLocation == null && lastGpsLocation != null) {
            lastHighAccuracyLocation = lastGpsLocation;
        } else if (lastNetowrkLocation != null && lastGpsLocation == null) {
            lastHighAccuracyLocation = lastNetowrkLocation;
        } else if (lastNetowrkLocation.getAccuracy() < lastGpsLocation.getAccuracy()) {
            lastHighAccuracyLocation = lastNetowrkLocation;
        } else {
            lastHighAccuracyLocation = lastGpsLocation;
        }

        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 4995, 10, this);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                4995, 0, this);

        gpsTimeout = 60000;
    }

    @Override
    public Location getBestLocationAccuracy() {
        return bestLocationAccuracy;
    }

    @Override
    public void onLocationChanged(Location location) {

        // Only GPS fixes tell that the GPS signal is there; network fixes keep coming without it.
        if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            mLastLocationMillis = SystemClock.elapsedRealtime();
            mLastLocation = location;
        }

        // A fix that is not judged better is dropped, apart from the GPS timestamp recorded above.
        if (isBetterLocation(location, lastHighAccuracyLocation)) {
            Log.d("Location", "Better");
            lastHighAccuracyLocation = location;
            bestLocationAccuracy = location;

            // tell everyone
            for (LocationChangeListener listener : listeners) {
                listener.onLocationChange(location);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.v(TAG,
                String.format("status of %s changed to %s", provider, String.valueOf(status)));
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                Log.v(TAG, String.format("additional info %s: %s", key, extras.get(key)
                        .toString()));
            }
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i(TAG, String.format("Provider %s enabled", provider));

        // tell everyone
        for (LocationChangeListener listener : listeners) {
            listener.onProviderEnabled(provider);
        }

        // Clearing the reference makes the next fix from any provider count as better, and
        // getLastHighAccuracyLocation returns null until then.
        lastHighAccuracyLocation = null;
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.w(TAG, String.format("Provider %s disabled", provider));

        // tell everyone
        for (LocationChangeListener listener : listeners) {
            listener.onProviderDisabled(provider);
        }

        // Same reset as on enabling, so fixes from the remaining provider are accepted again.
        lastHighAccuracyLocation = null;
    }

    @Override
    public void registerListener(LocationChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(LocationChangeListener listener) {
        // Removes one occurrence by equals, leaving any duplicate registered.
        listeners.remove(listener);
    }

    /**
     * May return null after a provider change, the empty seed before any fix, or the zeroed copy
     * after a signal loss.
     */
    @Override
    public Location getLastHighAccuracyLocation() {
        return lastHighAccuracyLocation;
    }

    @Override
    public void shutdownLocationChanges() {
        // Stops both kinds of platform callbacks; listeners registered afterwards are never
        // called.
        locationManager.removeUpdates(this);
        locationManager.removeGpsStatusListener(this);
        clearListeners();
    }

    /**
     * Only the GPS provider counts. Network fixes alone leave this false once a signal loss has
     * been detected.
     */
    public boolean isAlive() {
        return locationManager != null
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && hasGPSSignal;
    }

    protected void clearListeners() {
        listeners.clear();
    }

    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.v(TAG, "GPS first fix received");

                final Location lastGpsLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // Signal marked present without calling onGpsSignalChanged on the listeners.
                hasGPSSignal = true;

                // After a provider change the reference is null, so the event ends here without
                // notifying anyone.
                if (lastHighAccuracyLocation == null) {
                    return;
                }
                Log.v("GPS", "GPS first fix received "
                        + lastHighAccuracyLocation.getAccuracy());

                // The last GPS fix replaces the reference only if strictly more accurate. For
                // example, a reference of 25 m against GPS at 8 m switches to GPS, while 8 m
                // against 8 m keeps the reference.
                if (lastGpsLocation != null && lastGpsLocation.getAccuracy() < lastHighAccuracyLocation
                        .getAccuracy()) {
                    lastHighAccuracyLocation = lastGpsLocation;
                    bestLocationAccuracy = lastGpsLocation;
                }

                if (lastHighAccuracyLocation != null) {
                    // add last position to location listeners
                    for (LocationChangeListener listener : listeners) {
                        listener.onLocationChange(lastHighAccuracyLocation);
                    }

                    // Listeners receive the reference fix again even when it did not change.
                    sendBroadcast(new Intent("UPDATE").putExtra("location",
                            isAlive()));
                } else {
                    Log.d(TAG,
                            "Last high accuracy location is null. Skipp adding location to location listeners.");
                }

                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                Log.v(TAG, "GPS satellite status received");
                // Without any GPS fix yet, or with the timeout disabled, the signal state is left
                // alone.
                if (mLastLocation == null || gpsTimeout <= 0) {
                    return;
                }

                Log.v(TAG,
                        "time difference "
                                + (SystemClock.elapsedRealtime() - mLastLocationMillis));

                // Example: last GPS fix at elapsed 100000 ms and now 170000 ms gives a gap of
                // 70000, which is not under 60000, so this is no fix.
                final boolean isGPSFix = ((SystemClock.elapsedRealtime() - mLastLocationMillis) < gpsTimeout);
                // Acts only on a change of state, so each loss and each regain is reported once.
                if (hasGPSSignal && !isGPSFix) {
                    hasGPSSignal = false;

                    Log.v(TAG, "GPS SIGNAL LOST");

                    if (lastHighAccuracyLocation != null) {
                        // A copy is zeroed, so the fix the listeners were handed stays as it was.
                        // With time 0, like the empty fix at construction, the next real fix
                        // replaces it.
                        lastHighAccuracyLocation = new Location(lastHighAccuracyLocation);
                        lastHighAccuracyLocation.setLatitude(00);
                        lastHighAccuracyLocation.setLongitude(00);
                        lastHighAccuracyLocation.setTime(0);
                    }

                    // only send notification if state has changed
                    sendBroadcast(new Intent("UPDATE").putExtra("location",
                            isAlive()));

                    for (LocationChangeListener listener : listeners) {
                        listener.onGpsSignalChanged(false);
                    }
                } else if (!hasGPSSignal && isGPSFix) {
                    hasGPSSignal = true;

                    Log.v(TAG, "GPS SIGNAL RECEIVED");
                    // only send notification if state has changed
                    sendBroadcast(new Intent("UPDATE").putExtra("location",
                            isAlive()));

                    for (LocationChangeListener listener : listeners) {
                        listener.onGpsSignalChanged(true);
                    }
                }

                break;
        }
    }

    /**
     * @param location  The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Time is checked first with a two-minute window (120000 ms), then accuracy, then
        // provider. A fix three minutes newer wins whatever its accuracy.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 1000 * 60 * 2;
        boolean isSignificantlyOlder = timeDelta < -1000 * 60 * 2;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location,
        // use the new location because the user has likely moved
        if (isSignificantlyNewer) {
            return true;
            // If the new location is more than two minutes older, it must
            // be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and
        // accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers match; null against a name does not.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    /**
     * The body is empty, so every UPDATE intent built above, carrying isAlive under "location", is
     * discarded here.
     */
    @Override
    public void sendBroadcast(Intent i) {
    }

}
