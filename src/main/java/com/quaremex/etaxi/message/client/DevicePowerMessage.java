/*
 * Records a device power action string together with a drive id.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

public class DevicePowerMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.DevicePowerMessage";

    private final String action;
    private final String driveId;
    private final Date created;

    public DevicePowerMessage(String action, String driveId) {
        super();
        this.action = action;
        this.driveId = driveId;
        // The timestamp is taken when the object is built rather than passed in, so it reflects
        // when this instance was created.
        this.created = new Date();
    }

    public Date getCreated() {
        return created;
    }

    public String getAction() {
        return action;
    }

    public String getDriveId() {
        return driveId;
    }

}
