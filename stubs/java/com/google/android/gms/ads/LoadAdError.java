/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * The error every ad load ends with.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
