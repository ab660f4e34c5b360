/*
 * Carries a single flag for switching the theme, fixed once the message is built.
 */
package com.quaremex.etaxi.message.server;

public class SwitchThemeMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.SwitchThemeMessage";

    /**
     * True means the light theme; false means the other one.
     */
    private final boolean light;

    public SwitchThemeMessage(boolean light) {
        this.light = light;
    }

    public boolean isLight() {
        return light;
    }
}
