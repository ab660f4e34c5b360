/*
 * Carries a device registration request: app version, device id, registration code, and optionally
 * taxi and plate numbers. All fields are final and there are no setters.
 */
package com.quaremex.etaxi.message.client;

public class RegistrationRequestMessage {
    private final String version;
    private final String deviceId;
    private final String regCode;
    private final String taxiNumber;
    private final String plateNumber;

    /**
     * Taxi and plate numbers become empty strings rather than null, so their getters never return
     * null for objects built here.
     */
    public RegistrationRequestMessage(String version, String deviceId, String regCode) {
        this.version = version;
        this.deviceId = deviceId;
        this.regCode = regCode;
        taxiNumber = "";
        plateNumber = "";
    }

    /**
     * Values pass through unchanged, so a null taxi or plate number stays null; taxiNumber
     * precedes plateNumber and both are Strings.
     */
    public RegistrationRequestMessage(String version, String deviceId, String regCode, String taxiNumber, String plateNumber) {
        this.version = version;
        this.deviceId = deviceId;
        this.regCode = regCode;
        this.taxiNumber = taxiNumber;
        this.plateNumber = plateNumber;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.RegistrationRequestMessage";

    public String getVersion() {
        return version;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getRegCode() {
        return this.regCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getTaxiNumber() {
        return taxiNumber;
    }
}
