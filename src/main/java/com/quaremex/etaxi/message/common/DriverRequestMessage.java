/*
 * Holds a booking request as public mutable fields with no constructor or accessors, so every
 * field starts null until a caller assigns it.
 */
package com.quaremex.etaxi.message.common;

import java.io.Serializable;
import java.util.Date;

/**
 * Messages send to server to book transport
 */
public class DriverRequestMessage implements Serializable
{
	/**
	 * Derived from the class name, so it follows any rename or move of the class.
	 */
	public static final String MESSAGE = DriverRequestMessage.class.getCanonicalName();

	public Date   datetime;
	public String sectorId;
	public String companyId;
	public String driverId;
	public String streetId;
	public Long   streetNumberId;
	public String address;
	public String poiId;
	public String comment;
}
