/*
 * Serializable server message carrying a banned flag and an optional extra string, filled either
 * by the no-argument constructor plus field writes or by the two-argument one.
 */
package com.quaremex.taxi.customers.message.server;

import java.io.Serializable;

public class CustomerBanMessage implements Serializable {

    public static final String MESSAGE = "com.quaremex.taxi.customers.message.server.CustomerBanMessage";
    public boolean banned;
    public String extra;

    public CustomerBanMessage() {

    }

    public CustomerBanMessage(final boolean banned, final String extra) {
        this.banned = banned;
        this.extra = extra;
    }

}
