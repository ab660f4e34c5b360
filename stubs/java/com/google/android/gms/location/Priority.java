/*
 * Stand-in for com.google.android.gms.location.Priority (Google Play services location), which
 * needs the Google Play services app on a device. Only the constant the app uses is here.
 */
package com.google.android.gms.location;

public final class Priority {

    /** Most accurate fixes: GPS as well as network positions. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
