/*
 * Serializable server message carrying one address string, identified by the fully qualified class
 * name in MESSAGE.
 */
package com.quaremex.taxi.customers.message.server;

import java.io.Serializable;

public class AddressNotFoundMessage implements Serializable {

	public static final String MESSAGE = "com.quaremex.taxi.customers.message.server.AddressNotFoundMessage";

	public String address;

}
