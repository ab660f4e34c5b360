/*
 * Reports that a customer resumes a ride, tying the drive and fare ids to a creation time and a
 * snapshot of the driver's status; instances sort by that time.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

/**
 * Informiert den Server, dass der Kunde wieder einsteigen möchte, nachdem der
 * Fahrer das Taxameter ausgeschalten hat.
 */
public class CustomerRideMessage implements CreateDateItem {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.CustomerRideMessage";
    private final String driveId;
    private final String fareId;
    private final Date createDate;
    private final DriverStatusMessage driverStatusMessage;

    public CustomerRideMessage(String driveId, String fareId, Date createDate, DriverStatusMessage driverStatusMessage) {
        super();
        this.driveId = driveId;
        this.fareId = fareId;
        this.createDate = createDate;
        this.driverStatusMessage = driverStatusMessage;
    }

    public String getDriveId() {
        return driveId;
    }

    public String getFareId() {
        return fareId;
    }

    @Override
    public Date getCreateDate() {
        return createDate;
    }

    public DriverStatusMessage getDriverStatusMessage() {
        return driverStatusMessage;
    }

    /**
     * Orders by createDate, so an ascending sort puts the earliest first. It accepts any
     * CreateDateItem, so it can sort alongside other message types; a null date on either side
     * throws NullPointerException.
     */
    @Override
    public int compareTo(CreateDateItem another) {
        return createDate.compareTo(another.getCreateDate());
    }

}
