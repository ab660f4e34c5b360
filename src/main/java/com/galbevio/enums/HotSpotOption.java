/*
 * Three hotspot options, each mapped to a message key such as "HotSpotOption_ON_LOGIN".
 */
package com.galbevio.enums;

public enum HotSpotOption {

    NONE,
    ON_LOGIN,
    ON_START_DRIVE;


    public String getI18Key() {
        return "HotSpotOption_" + name();
    }
}
