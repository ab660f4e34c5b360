/*
 * Single callback reporting a boolean active state to its implementer.
 */
package com.galbevio.callerapp;

public interface SwitchCallback {
    void onSwtichResult(boolean active);
}
