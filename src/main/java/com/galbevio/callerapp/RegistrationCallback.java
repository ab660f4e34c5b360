/*
 * Contract through which a service reports to its client: registration outcome, location changes,
 * payments, status, customer addresses, bans, routes, failures and payment responses. MainActivity
 * implements it and acts only on the registration result.
 */
package com.galbevio.callerapp;

import android.location.Location;

import com.galbevio.enums.PaymentUserResponseCodes;

import java.util.List;
import java.util.Map;

public interface RegistrationCallback {
    /**
     * true lets MainActivity build its Authorization header and load its page.
     */
    void onRegistrationResult(boolean result);
    void onLocationChanged(Location location);
    void onPayment(double amount, String driveRequestId);
    void onStatusChanged();
    void onCustomerLocation(String address, int type, String comment);
    void onAddressNotFound(String msg);
    void onFailedRequest();
    void onBannedCustomer(Boolean isBanned);
    void updateConnectionInfo();
    void setRouting(List routes, float bearing);
    void onFailureListener(Exception e);
    void refreshMarker();
    void onRequestResponsePayment(PaymentUserResponseCodes code, Map<String,Object> params);
}
