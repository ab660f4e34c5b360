/*
 * Captures the driver's status at one moment: a status value, position, drive id, location
 * provider, time, GPS flag, an extra string map and a live flag. Instances sort by creation time
 * and are embedded as snapshots in CustomerRideMessage, DriveCancelMessage and DriveEndMessage.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.DriverStatus;
import com.quaremex.etaxi.message.common.Position;

import java.util.Date;
import java.util.HashMap;

/**
 * Status Meldung vom Fahrer an den Server.
 */
public class DriverStatusMessage implements CreateDateItem {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriverStatusMessage";
    /**
     * String constant that this class itself never reads.
     */
    public static final String CITY_DRIVE = "cityDrive";

    private final DriverStatus driverStatus;
    private final Position position;
    private final String driveId;
    private final String provider;
    private final Date createDate;
    private final boolean gps;
    private final HashMap<String, String> more;
    private final boolean live;

    /**
     * Shorter constructor that always sets live to true, the same as passing true to the
     * eight-argument one.
     */
    public DriverStatusMessage(DriverStatus driverStatus, Position position, String driveId, String provider, Date createDate, boolean gps, HashMap<String, String> more) {
        super();
        this.driverStatus = driverStatus;
        this.position = position;
        this.driveId = driveId;
        this.provider = provider;
        this.createDate = createDate;
        this.gps = gps;
        this.more = more;
        this.live = true;
    }

    public DriverStatusMessage(DriverStatus driverStatus, Position position, String driveId, String provider, Date createDate, boolean gps, HashMap<String, String> more, boolean live) {
        super();
        this.driverStatus = driverStatus;
        this.position = position;
        this.driveId = driveId;
        this.provider = provider;
        this.createDate = createDate;
        this.gps = gps;
        this.more = more;
        this.live = live;
    }

    public DriverStatus getDriverStatus() {
        return driverStatus;
    }

    public Position getPosition() {
        return position;
    }

    public String getDriveId() {
        return driveId;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this message.
     */
    public HashMap<String, String> getMore() {
        return more;
    }

    public boolean isGps() {
        return gps;
    }

    /**
     * Leaves out the more map and the live flag.
     */
    @Override
    public String toString() {
        return "DriverStatusMessage [driverStatus=" + driverStatus + ", position=" + position + ", driveId=" + driveId + ", provider=" + provider + ", createDate=" + createDate + ", gps=" + gps
                + "]";
    }

    /**
     * Compares by createDate only; a null date on either side throws NullPointerException.
     */
    @Override
    public int compareTo(CreateDateItem another) {
        return createDate.compareTo(another.getCreateDate());
    }

    public boolean isLive() {
        return live;
    }

}
