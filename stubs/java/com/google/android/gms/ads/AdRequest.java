/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
