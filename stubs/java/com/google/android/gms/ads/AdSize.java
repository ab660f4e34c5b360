/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * A size only matters to a shown ad, and none is shown.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
