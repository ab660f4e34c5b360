/*
 * Cluster display choices, each mapping to a message key such as "ClusterDisplayStrategy_SECTOR".
 */
package com.galbevio.enums;

public enum ClusterDisplayStrategy {
    NONE,
    SECTOR,
    GEOHASH;

    public String getI18Key() {
        return "ClusterDisplayStrategy_" + name();
    }

}
