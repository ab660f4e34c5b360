/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * Nothing calls MobileAds.initialize, so no status is ever made.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, ?> getAdapterStatusMap();
}
