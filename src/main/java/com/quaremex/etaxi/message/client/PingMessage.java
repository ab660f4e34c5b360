/*
 * Carries a periodic client status report: driver status, latitude and longitude, a banned flag,
 * network type, whether GPS is on, and a drive id. Every field is final and set only by the one
 * constructor, so an instance never changes once built and there is no empty constructor.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.DriverStatus;

public class PingMessage {
    private final DriverStatus driverStatus;
    private final double latitude;
    private final double longitude;
    private final boolean banned;
    private final String networkType;
    private final boolean gps;
    private final String driveId;

    /**
     * Latitude comes before longitude and both are doubles, so passing them in the wrong order
     * compiles without complaint.
     */
    public PingMessage(DriverStatus driverStatus, double latitude, double longitude, boolean banned, String networkType, boolean gps, String driveId) {
        this.driverStatus = driverStatus;
        this.latitude = latitude;
        this.longitude = longitude;
        this.banned = banned;
        this.networkType = networkType;
        this.gps = gps;
        this.driveId = driveId;
    }

    public boolean isGps() {
        return this.gps;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.PingMessage";

    public DriverStatus getDriverStatus() {
        return this.driverStatus;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public boolean isBanned() {
        return this.banned;
    }

    public String getNetworkType() {
        return this.networkType;
    }

    public String getDriveId() {
        return this.driveId;
    }
}
