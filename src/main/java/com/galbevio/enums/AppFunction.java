/*
 * Five app functions, each giving a message key such as "AppFunction_CHAT".
 */
package com.galbevio.enums;

public enum AppFunction {
    NONE,
    CHAT,
    WARNING,
    FINAL_DESTINATION,
    PAUSE;

    public String getI18Key() {
        return "AppFunction_" + name();
    }

}
