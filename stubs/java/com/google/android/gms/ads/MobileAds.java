/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 */
package com.google.android.gms.ads;

public final class MobileAds {

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
