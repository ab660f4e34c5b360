/*
 * Reports that a drive ended in a sector, naming the sector, street, point of interest and street
 * number ids plus a minutes count, and sorts by creation time.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

public class FinishDriveInSectorMessage implements CreateDateItem {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.FinishDriveInSectorMessage";

    private final String poiId;
    private final Date createDate;
    private final String sectorId;
    private final String streetId;
    private final Long streetNumberId;
    private final Integer minutes;

    /**
     * Parameter order differs from field order: poiId is the fourth argument, after streetId.
     * sectorId, streetId and poiId are all strings, so a mix-up still compiles.
     */
    public FinishDriveInSectorMessage(Date createDate, String sectorId, String streetId, String poiId, Long streetNumberId, Integer minutes) {
        super();
        this.poiId = poiId;
        this.createDate = createDate;
        this.sectorId = sectorId;
        this.streetId = streetId;
        this.streetNumberId = streetNumberId;
        this.minutes = minutes;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public String getSectorId() {
        return sectorId;
    }

    public String getStreetId() {
        return streetId;
    }

    public String getPoiId() {
        return poiId;
    }

    public Long getStreetNumberId() {
        return streetNumberId;
    }

    @Override
    public Date getCreateDate() {
        return createDate;
    }

    @Override
    public int compareTo(CreateDateItem another) {
        // Any exception, such as a null date on either side, is swallowed, and the two items are
        // treated as equal.
        try {
            return createDate.compareTo(another.getCreateDate());
        } catch (Exception e) {
            return 0;
        }
    }
}
