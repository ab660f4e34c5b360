/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * Never called, as no full-screen ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
