/*
 * Receives row actions from the two history adapters, which call callTaxi, saveToFavorites,
 * rateDrive and cancelPlanedRequest.
 */
package com.galbevio.adapters;

import com.quaremex.taxi.customers.message.client.DriveHistoryItem;

public interface HistoryAdapterCallback {
    void setHistoryList(String value);
    void callTaxi(DriveHistoryItem item);
    void saveToFavorites(DriveHistoryItem item);
    void rateDrive(String id);
    void cancelPlanedRequest(String id);
    void driveRated(String id, int value);
    void onCancelPositiveResponse(String id);
}
