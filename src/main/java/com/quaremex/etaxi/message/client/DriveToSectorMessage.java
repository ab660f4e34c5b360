/*
 * Tells which sector the driver is heading to, along with the driver's status; both fields stay
 * settable after construction, and toString summarises them in one line.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.DriverStatus;

public class DriveToSectorMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriveToSectorMessage";

    private String sectorId;
    private DriverStatus driverStatus;

    public DriveToSectorMessage(String sectorId, DriverStatus driverStatus) {
        super();
        this.sectorId = sectorId;
        this.driverStatus = driverStatus;
    }

    /**
     * @return the sectorId
     */
    public String getSectorId() {
        return sectorId;
    }

    /**
     * @return the driverStatus
     */
    public DriverStatus getDriverStatus() {
        return driverStatus;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    public void setDriverStatus(DriverStatus status) {
        this.driverStatus = status;
    }

    @Override
    public String toString() {

        // A null driverStatus makes toString() throw inside the try, and the method then returns
        // the exception's text instead of failing.
        try {
            return String.format("%s: driverStatus: %s, sector: %s", DriveToSectorMessage.class.getName(), driverStatus.toString(), sectorId);
        } catch (Exception ex) {
            return ex.toString();
        }
    }
}
