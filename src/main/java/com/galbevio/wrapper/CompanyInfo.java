package com.galbevio.wrapper;

/**
 * A taxi company the customer can choose, read from the companies list. distance is set only
 * when the server sends it.
 */
public class CompanyInfo {

	private String id;
	private String name;
	private double latitude;
	private double longitude;
	private double distance;

	public CompanyInfo(String id, String name, double latitude, double longitude) {
		this.id = id;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
