/*
 * Has no fields or constructor; only the class's own name key is defined.
 */
package com.quaremex.etaxi.message.server;

public class UpdateApk {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.UpdateApk";
}
