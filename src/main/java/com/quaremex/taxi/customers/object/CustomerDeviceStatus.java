/*
 * Serializable snapshot of one customer device, keyed by its token. It holds either a ban state or
 * the current drive request with its status, a coordinate pair, the driver's rating and number, an
 * optional embedded CustomerRequestStatusMessage, and three TaxiProperty lists. Each constructor
 * sets only its own subset of fields, and the rest stay null or false until a setter or a direct
 * field write fills them.
 */
package com.quaremex.taxi.customers.object;

import com.galbevio.enums.DriveRequestStatus;
import com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage;

import java.io.Serializable;
import java.util.List;

public class CustomerDeviceStatus implements Serializable {

    public String token;

    public String driveRequestId;
    public DriveRequestStatus driveRequestStatus;
    public Integer driverNumber;
    public Double latitude;
    public Double longitude;
    public Float driverRating;
    /**
     * Private, unlike most fields here, so isBanned and setBanned are the only access.
     */
    private boolean banned;
    /**
     * Public but settable through setCustomerRequestStatusMessage as well. There is no getter, so
     * readers use the field.
     */
    public CustomerRequestStatusMessage customerRequestStatusMessage;
    /**
     * Private and reached only through getTaxiProperties and setTaxiProperties. The other two
     * lists are public and also have accessors.
     */
    private List<TaxiProperty> taxiProperties;
    public List<TaxiProperty> baseDriverProperties;
    public List<TaxiProperty> driveProperties;

    /**
     * Builds a ban-only status. All drive fields and lists stay null.
     */
    public CustomerDeviceStatus(String token, boolean banned) {
        this.token = token;
        this.banned = banned;
    }

    /**
     * Sets the drive request without position, rating or driver number. banned defaults to false.
     */
    public CustomerDeviceStatus(String token, String driveRequestId, DriveRequestStatus driveRequestStatus) {
        this.token = token;
        this.driveRequestId = driveRequestId;
        this.driveRequestStatus = driveRequestStatus;
    }

    /**
     * The argument order puts driverRating before driverNumber, the reverse of the field order.
     * Swapped arguments of these two types would not compile, but the two Doubles can be swapped
     * unnoticed.
     */
    public CustomerDeviceStatus(String token, String driveRequestId, DriveRequestStatus driveRequestStatus, Double latitude, Double longitude, Float driverRating, Integer driverNumber) {
        this.token = token;
        this.driveRequestId = driveRequestId;
        this.driveRequestStatus = driveRequestStatus;
        this.latitude = latitude;
        this.longitude = longitude;
        this.driverRating = driverRating;
        this.driverNumber = driverNumber;
    }

    public List<TaxiProperty> getTaxiProperties() {
        return taxiProperties;
    }

    public void setTaxiProperties(List<TaxiProperty> taxiProperties) {
        this.taxiProperties = taxiProperties;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setCustomerRequestStatusMessage(CustomerRequestStatusMessage customerRequestStatusMessage) {
        this.customerRequestStatusMessage = customerRequestStatusMessage;
    }

    public List<TaxiProperty> getBaseDriverProperties() {
        return baseDriverProperties;
    }

    public void setBaseDriverProperties(List<TaxiProperty> baseDriverProperties) {
        this.baseDriverProperties = baseDriverProperties;
    }

    public List<TaxiProperty> getDriveProperties() {
        return driveProperties;
    }

    public void setDriveProperties(List<TaxiProperty> driveProperties) {
        this.driveProperties = driveProperties;
    }
}
