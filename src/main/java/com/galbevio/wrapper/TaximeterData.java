/*
 * Holds one taximeter reading of five nullable values: drives, wait time, distance, charged
 * distance and price. They are set together through the constructor and changed one at a time
 * through setters.
 */
package com.galbevio.wrapper;

public class TaximeterData {
	
	private Integer drives;
	private Integer waitTime;
	private Double distance;
	private Double chargedDistance;
	private Double price;
	
	/**
	 * Arguments are stored in order without checks, so null or negative values are kept as given.
	 * Unlike the other wrapper classes here, this class is not Serializable.
	 */
	public TaximeterData(Integer drives, Integer waitTime, Double distance, Double chargedDistance, Double price) {
		this.drives = drives;
		this.waitTime = waitTime;
		this.distance = distance;
		this.chargedDistance = chargedDistance;
		this.price = price;
	}
	
	public Integer getDrives() {
		return drives;
	}
	
	public void setDrives(Integer drives) {
		this.drives = drives;
	}
	
	public Integer getWaitTime() {
		return waitTime;
	}
	
	public void setWaitTime(Integer waitTime) {
		this.waitTime = waitTime;
	}
	
	public Double getDistance() {
		return distance;
	}
	
	public void setDistance(Double distance) {
		this.distance = distance;
	}
	
	public Double getChargedDistance() {
		return chargedDistance;
	}
	
	public void setChargedDistance(Double chargedDistance) {
		this.chargedDistance = chargedDistance;
	}
	
	public Double getPrice() {
		return price;
	}
	
	public void setPrice(Double price) {
		this.price = price;
	}
	
}
