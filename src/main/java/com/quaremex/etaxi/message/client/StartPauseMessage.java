/*
 * Carries the start of a pause: a short-pause flag, an inventory id, a Position and whether GPS is
 * available. Each value can be replaced afterwards through its setter.
 */
package com.quaremex.etaxi.message.client;

import com.quaremex.etaxi.message.common.Position;

public class StartPauseMessage {
    public static final String MESSAGE = "com.quaremex.etaxi.message.client.StartPauseMessage";

    private boolean shortPause;
    private String inventoryId;
    private Position position;
    private boolean gpsAvailable;

    /**
     * Parameter order differs from field order: position first, then the GPS flag, then
     * shortPause, then the id; the two booleans are adjacent, so swapping them compiles silently.
     */
    public StartPauseMessage(Position position, boolean gpsAvailable, boolean shortPause, String inventoryId){
        this.shortPause = shortPause;
        this.inventoryId = inventoryId;
        this.position = position;
        this.gpsAvailable = gpsAvailable;
    }

    public boolean isShortPause() {
        return shortPause;
    }

    public void setShortPause(boolean shortPause) {
        this.shortPause = shortPause;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public boolean isGpsAvailable() {
        return gpsAvailable;
    }

    public void setGpsAvailable(boolean gpsAvailable) {
        this.gpsAvailable = gpsAvailable;
    }
}
