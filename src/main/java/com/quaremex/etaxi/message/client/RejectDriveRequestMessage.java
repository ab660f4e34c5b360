/*
 * Carries a client's rejection of a drive request: drive id, request number and a CancelReason. It
 * is Serializable, with an empty constructor plus setters, or a three-argument constructor that
 * sets everything at once.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.CancelReason;

import java.io.Serializable;

public class RejectDriveRequestMessage implements Serializable {
    private String driveId;
    /**
     * Primitive int, so an instance built with the empty constructor reports 0 here, unlike the
     * boxed Integer in RejectAuctionMessage.
     */
    private int driveRequestNumber;
    private CancelReason cancelReason;

    public RejectDriveRequestMessage() {
    }

    public RejectDriveRequestMessage(String driveId, int driveRequestNumber, CancelReason cancelReason) {
        this();
        this.driveId = driveId;
        this.driveRequestNumber = driveRequestNumber;
        this.cancelReason = cancelReason;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.RejectDriveRequestMessage";

    public String getDriveId() {
        return this.driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    public CancelReason getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(CancelReason cancelReason) {
        this.cancelReason = cancelReason;
    }

    public int getDriveRequestNumber() {
        return driveRequestNumber;
    }

    public void setDriveRequestNumber(int driveRequestNumber) {
        this.driveRequestNumber = driveRequestNumber;
    }
}
