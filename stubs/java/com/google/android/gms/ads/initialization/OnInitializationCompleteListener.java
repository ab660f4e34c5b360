/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
