/*
 * Records that an item with a given id was shown at a given time in a given sector; all three
 * values are set once and never change.
 */
package com.quaremex.etaxi.ad;

import java.util.Date;

public class AdReport {

	private final long id;
	private final Date displayed;
	private final String sector;

	public AdReport(long id, Date displayed, String sector) {
		super();
		this.id = id;
		this.displayed = displayed;
		this.sector = sector;
	}

	public long getId() {
		return id;
	}

	public Date getDisplayed() {
		return displayed;
	}

	public String getSector() {
		return sector;
	}

}
