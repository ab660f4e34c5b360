/*
 * Two warning levels, informational and danger, with no extra data.
 */
package com.galbevio.enums;

public enum WarningType {
    INFO,
    DANGER
}
