/*
 * Three statistics views: all records, grouped by device, or grouped by driver.
 */
package com.galbevio.enums;

public enum StaticticsViewType {

    ALL, GROUP_BY_DEVICE, GROUP_BY_DRIVER;

}
