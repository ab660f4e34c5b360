/*
 * Sector kinds with integer codes 0 to 2, each giving an icon name and a style class.
 */
package com.galbevio.enums;

public enum SectorType {

    CITY_SECTOR(0), TAXI_STATION(1), CITY_SUBSECTOR(2);

    private int code;

    SectorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * With only the three constants, the default branch is never reached.
     */
    public String getGlyphiconClass() {
        switch (this) {
            case CITY_SECTOR:
                return "road";
            case TAXI_STATION:
                return "home";
            case CITY_SUBSECTOR:
                return "certificate";
            default:
                return null;
        }
    }

    /**
     * CITY_SUBSECTOR falls to the default branch and gets null, so callers must handle a missing
     * style class.
     */
    public String getStyleClass() {
        switch (this) {
            case CITY_SECTOR:
                return "city-sector";
            case TAXI_STATION:
                return "station";
            default:
                return null;
        }
    }
}
