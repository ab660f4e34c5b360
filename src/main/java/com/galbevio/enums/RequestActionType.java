/*
 * Four kinds of request action as plain enum constants.
 */
package com.galbevio.enums;

public enum RequestActionType {
    PAUSE,
    DRIVE_ACCEPT,
    CANCEL_DRIVE,
    RESERVED_DRIVE
}
