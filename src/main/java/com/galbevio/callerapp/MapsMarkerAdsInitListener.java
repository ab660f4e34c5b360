/*
 * Listens for the end of Mobile Ads initialization and prints each adapter's status map to
 * standard output, keeping a reference to the MapsMarkerActivity it was built with.
 */
package com.galbevio.callerapp;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class MapsMarkerAdsInitListener implements OnInitializationCompleteListener {
    final MapsMarkerActivity activity;

    MapsMarkerAdsInitListener(MapsMarkerActivity mapsMarkerActivity) {
        this.activity = mapsMarkerActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        System.out.println(initializationStatus.getAdapterStatusMap());
    }
}
