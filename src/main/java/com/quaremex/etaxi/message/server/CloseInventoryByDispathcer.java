package com.quaremex.etaxi.message.server;

/**
 * dispatcher closes all incoming orders by clients
 */
public class CloseInventoryByDispathcer
{
	/**
	 * Has no fields. Its MESSAGE key alone identifies it.
	 */
	public static final String MESSAGE = CloseInventoryByDispathcer.class.getCanonicalName();
}
