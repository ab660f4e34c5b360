/*
 * Serializable value object holding a drive id, a minute count and a rejection flag, filled either
 * all at once by the full constructor or field by field through setters after the empty one.
 */
package com.galbevio.json;

import java.io.Serializable;

public class AuctionResponse implements Serializable{ 
	
	private String driveId;
	/**
	 * Boxed, so it stays null when never set; reading it into an int then throws.
	 */
	private Integer minutes;
	private boolean rejected;
	
	public AuctionResponse(){
	}
	
	public AuctionResponse(String driveId, Integer minutes, boolean rejected){
		this.driveId = driveId;
		this.minutes = minutes;
		this.rejected = rejected;
	}

	public String getDriveId() {
		return driveId;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	public boolean isRejected() {
		return rejected;
	}

	public void setRejected(boolean rejected) {
		this.rejected = rejected;
	}

}
