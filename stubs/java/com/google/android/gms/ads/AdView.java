/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * A view that shows nothing. Every loadAd fails; the failure reaches the ad listener later on the
 * main thread, as the SDK reports load results, so a listener set just after loadAd hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError("No ad service: no ad loads here."));
            }
        });
    }

    // Nothing is loaded, so there is nothing to pause, resume or free.

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
