/*
 * The result of a promo action for one drive: the drive id and a flag saying whether the scratch
 * was used, set through the setters.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

public class PromoActionResponseMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.PromoActionResponseMessage";

    /**
     * Starts null; no constructor sets it.
     */
    private String driveId;

    /**
     * Starts false until setScratchUsed is called.
     */
    private boolean scratchUsed;

    public boolean isScratchUsed() {
        return scratchUsed;
    }

    public void setScratchUsed(boolean scratchUsed) {
        this.scratchUsed = scratchUsed;
    }

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }
}
