package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

/**
 * A promo code result for one drive, holding the drive id and whether the code was used, set
 * through its setters.
 */
public class CustomerPromoCodeResponseMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerPromoCodeResponseMessage";

    /**
     * Starts null, since there is no constructor to set it.
     */
    private String driveId;

    /**
     * Starts false until setPromoCodeUsed is called.
     */
    private boolean promoCodeUsed;

    public boolean isPromoCodeUsed() {
        return promoCodeUsed;
    }

    public void setPromoCodeUsed(boolean promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }
}
