/*
 * Mutable holder for one drive: its id, driver number, minutes, driver rating, postponed flag,
 * request status and map coordinate. Each field is set and read through plain accessors. The
 * rating is the only value with a derived reading, which turns a missing rating into zero.
 */
package com.galbevio.svc;

import com.galbevio.enums.DriveRequestStatus;
import com.google.android.gms.maps.model.LatLng;

public class DriveData {
    private String driveId;
    private Integer driverNumber;
    private Integer minutes;
    private Float driverRating;
    /**
     * Primitive, so it starts as false and cannot be unset, unlike the boxed fields, which start
     * as null.
     */
    private boolean postponed;
    private DriveRequestStatus driveRequestStatus;
    private LatLng driveLatLng;

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    public Integer getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(Integer driverNumber) {
        this.driverNumber = driverNumber;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public DriveRequestStatus getDriveRequestStatus() {
        return driveRequestStatus;
    }

    public void setDriveRequestStatus(DriveRequestStatus driveRequestStatus) {
        this.driveRequestStatus = driveRequestStatus;
    }

    public Float getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(Float driverRating) {
        this.driverRating = driverRating;
    }

    /**
     * Avoids unboxing a null rating: 4.5f comes back as 4.5f, while null becomes 0f.
     */
    public float getProcessedDriverRating() {
        return driverRating!=null?driverRating:0f;
    }

    public boolean isPostponed() {
        return postponed;
    }

    public void setPostponed(boolean postponed) {
        this.postponed = postponed;
    }

    public LatLng getDriveLatLng() {
        return driveLatLng;
    }

    public void setDriveLatLng(LatLng driveLatLng) {
        this.driveLatLng = driveLatLng;
    }
}
