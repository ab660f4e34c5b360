/*
 * Shared string keys: four event names and two action strings qualified with a package prefix. The
 * class is final and holds only constants.
 */
package com.galbevio.common;

public final class TaxiConstants {
    public static final String OPEN_CONNECTION_EVENT = "OnOpenConnection";
    public static final String UPDATE_MAIN_VIEW = "UpdateMainView";
    public static final String UPDATE_STATUS = "updateStatus";
    public static final String UPDATE_TECH_STATUS = "updateTechStatus";

    public static final String ACTION_EXECUTE_SCHEDULED_ACTION = "com.galbevio.ACTION_EXECUTE_SCHEDULED_ACTION";
    public static final String ACTION_UPDATE_FARE = "com.galbevio.ACTION_UPDATE_FARE";
}
