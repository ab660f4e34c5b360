/*
 * Serializable status message about a customer's drive request: the pickup address, the drive id
 * and status text, the assigned driver's number, position, rating, plate and name, plus promo-code
 * flags. All fields are public. The four constructors cover partial states, from an empty message
 * to a full driver assignment, and leave every field they do not take at null or false.
 */
package com.quaremex.taxi.customers.message.server;

import com.galbevio.wrapper.PromoAction;

import java.io.Serializable;

public class CustomerRequestStatusMessage implements Serializable {

    public static final String MESSAGE = "com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage";

    public String address;

    public String streetNumber;
    public String city;

    public String driveId;
    public String driveRequestStatus;
    public Integer driverNumber;

    public Double driverLatitude;
    public Double driverLongitude;
    public String deviceId;

    public Float driverRating;

    public boolean postponed;
    public String driverPlateNumber;
    public String driverName;

    /**
     * Two independent flags. Nothing here keeps promoCodeUsed from being true while
     * promoCodeExists is false.
     */
    public boolean promoCodeExists, promoCodeUsed;
    public PromoAction promoAction;

    /**
     * Fills the drive and driver fields but leaves streetNumber, city, driverRating, plate, name
     * and the promo fields unset.
     */
    public CustomerRequestStatusMessage(String address, String driveId, String driveRequestStatus, Integer driverNumber, Double driverLatitude, Double driverLongitude, String deviceId) {
        this.address = address;
        this.driveId = driveId;
        this.driveRequestStatus = driveRequestStatus;
        this.driverNumber = driverNumber;
        this.driverLatitude = driverLatitude;
        this.driverLongitude = driverLongitude;
        this.deviceId = deviceId;
    }

    /**
     * Leaves every reference field null and every boolean false.
     */
    public CustomerRequestStatusMessage() {

    }

    public CustomerRequestStatusMessage(String address) {
        this.address = address;
    }

    /**
     * Used when the address is split into street, number and city instead of one string. All drive
     * and driver fields stay null.
     */
    public CustomerRequestStatusMessage(String address, String streetNumber, String city) {
        this.address = address;
        this.streetNumber = streetNumber;
        this.city = city;
    }

    /**
     * These accessors duplicate direct access to the public fields. Either path reads and writes
     * the same value.
     */
    public boolean isPostponed() {
        return postponed;
    }

    public void setPostponed(boolean postponed) {
        this.postponed = postponed;
    }

    public String getDriverPlateNumber() {
        return driverPlateNumber;
    }

    public void setDriverPlateNumber(String driverPlateNumber) {
        this.driverPlateNumber = driverPlateNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
