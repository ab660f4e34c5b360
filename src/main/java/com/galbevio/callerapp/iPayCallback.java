/*
 * Single callback passing a URL string to its implementer through cardSelect.
 */
package com.galbevio.callerapp;

public interface iPayCallback {
    void cardSelect(String url);
}
