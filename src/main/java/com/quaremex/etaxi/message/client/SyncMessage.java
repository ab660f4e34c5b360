/*
 * Bundles four lists of client messages (customer rides, drive ends, driver statuses and drive
 * cancellations) in one Serializable object.
 */
package com.quaremex.etaxi.message.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncMessage implements Serializable {
    public static final String MESSAGE = "com.quaremex.etaxi.message.client.SyncMessage";

    /**
     * Each list starts as an empty ArrayList, never null, and has no setter, so callers fill the
     * object by adding to the lists the getters return; serializing it also serializes every
     * element.
     */
    private List<CustomerRideMessage> customerRideMessages = new ArrayList<CustomerRideMessage>();
    private List<DriveEndMessage> driveEndMessages = new ArrayList<DriveEndMessage>();
    private List<DriverStatusMessage> driverStatusMessages = new ArrayList<DriverStatusMessage>();
    private List<DriveCancelMessage> driveCancelMessages = new ArrayList<DriveCancelMessage>();

    public List<CustomerRideMessage> getCustomerRideMessages() {
        return customerRideMessages;
    }

    public List<DriveEndMessage> getDriveEndMessages() {
        return driveEndMessages;
    }

    public List<DriverStatusMessage> getDriverStatusMessages() {
        return driverStatusMessages;
    }

    public List<DriveCancelMessage> getDriveCancelMessages() {
        return driveCancelMessages;
    }
}
