/*
 * Describes a photo request as two flags, screenshot or not and front camera or not, which can be
 * set by the constructor or by the setters afterwards.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;

public class TakePhotoMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.TakePhotoMessage";

    private boolean screenShot;

    private boolean frontCamera;

    /**
     * Leaves both flags at false, so a message built this way asks for neither a screenshot nor
     * the front camera until a setter changes them.
     */
    public TakePhotoMessage() {
    }

    public TakePhotoMessage(boolean screenShot, boolean frontCamera) {
        // Runs the no-arg constructor first, which is empty, then sets both flags.
        this();
        this.screenShot = screenShot;
        this.frontCamera = frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isScreenShot() {
        return screenShot;
    }

    public void setScreenShot(boolean screenShot) {
        this.screenShot = screenShot;
    }
}
