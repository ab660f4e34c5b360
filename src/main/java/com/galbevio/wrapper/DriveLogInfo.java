/*
 * Carries one drive's log record as a serializable bean: times, status, price, durations,
 * distance, addresses, cancel reason, speed and a geo string. It can be built from explicit
 * values, created empty and filled through setters, or filled from an Object[] row. That array
 * constructor fixes each value's position and element type. calculateTotalKilometers derives a
 * kilometre figure from the stored metre total, and toString prints a subset of the fields.
 */
package com.galbevio.wrapper;

import com.galbevio.util.NumberUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class DriveLogInfo  implements Serializable {

	/**
	 * Fixed version id that Java serialization checks when deserializing.
	 */
	private static final long serialVersionUID = -1331966544409848172L;
	private String inventoryId;
	private Date starttime;
	private Date endtime;
	private Integer endstatus;
	private Double price;
	private Double drivetime;
	private Double totalMeters;
	private Double totalwaittime;
	private String destinationaddress;
	private String driveId;
	private String address;
	private Integer cancelReason;
	private Double speed;
	private String geoFinish;

	/**
	 * The first argument is driveId, although the field list starts with inventoryId; positional
	 * callers must follow this order.
	 */
	public DriveLogInfo(String driveId, String inventoryId, Date starttime, Date endtime,
			Integer endstatus, Double price, Double drivetime, Double totalMeters,
			Double totalwaittime, String destinationaddress, String address, Integer cancelReason, Double speed, String geoFinish) {
		this.inventoryId = inventoryId;
		this.starttime = starttime;
		this.endtime = endtime;
		this.endstatus = endstatus;
		this.price = price;
		this.drivetime = drivetime;
		this.totalMeters = totalMeters;
		this.destinationaddress = destinationaddress;
		this.totalwaittime = totalwaittime;
		this.driveId = driveId;
		this.address = address;
		this.cancelReason = cancelReason;
		this.speed = speed;
		this.geoFinish = geoFinish;
	}

	public DriveLogInfo() {
	}

	/**
	 * Reads a 14-element row by position, from driveId at index 0 to geoFinish at index 13. A
	 * shorter array throws ArrayIndexOutOfBoundsException, and an element whose type does not
	 * match its cast throws ClassCastException.
	 */
	public DriveLogInfo(Object[] v) {
		driveId = (String) v[0];
		inventoryId = (String) v[1];
		starttime = (Date) v[2];
		endtime = (Date) v[3];
		// endstatus arrives as a BigInteger and totalwaittime as a BigDecimal, so each is
		// null-checked and then converted. The other casts pass null through unchanged.
		endstatus = v[4] == null ? null : ((BigInteger) v[4]).intValue();
		price = (Double) v[5];
		drivetime = (Double) v[6];
		totalMeters = (Double) v[7];
		totalwaittime = v[8] != null ? ((BigDecimal)v[8]).doubleValue() : null; 
		destinationaddress = (String) v[9];
		address = (String) v[10];
		cancelReason = (Integer) v[11];
		speed = (Double) v[12];
		geoFinish = (String) v[13];
	}


	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getStarttime() {
		return starttime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	public Integer getEndstatus() {
		return endstatus;
	}

	public void setEndstatus(Integer endstatus) {
		this.endstatus = endstatus;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getDestinationaddress() {
		return destinationaddress;
	}

	public void setDestinationaddress(String destinationaddress) {
		this.destinationaddress = destinationaddress;
	}

	public String getDriveId() {
		return driveId;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public Double getTotalMeters() {
		return totalMeters;
	}

	public void setTotalMeters(Double totalMeters) {
		this.totalMeters = totalMeters;
	}
	
	public Double getDrivetime() {
		return drivetime;
	}

	public void setDrivetime(Double drivetime) {
		this.drivetime = drivetime;
	}

	public Double getTotalwaittime() {
		return totalwaittime;
	}

	public void setTotalwaittime(Double totalwaittime) {
		this.totalwaittime = totalwaittime;
	}

	public Double calculateTotalKilometers() {
		// Null, zero and negative metre totals all give 0.0. Otherwise the metres are divided by
		// 1000 and passed to NumberUtil.roundDouble with 2; for example, 12,345 m becomes 12.345
		// before that call.
		if (totalMeters != null && !(totalMeters <= 0)) {
			return NumberUtil.roundDouble(totalMeters / 1000, 2);
		}
		return 0.0;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public Integer getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(Integer cancelReason) {
		this.cancelReason = cancelReason;
	}
	
	public String getInventoryId() {
		return inventoryId;
	}

	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}
	
	public String getGeoFinish() {
		return geoFinish;
	}

	public void setGeoFinish(String geoFinish) {
		this.geoFinish = geoFinish;
	}
	
	@Override
	public String toString() {
		// The text leaves out inventoryId, address, cancelReason, speed and geoFinish.
		return "DriveLogInfo [driveId=" + driveId + ", starttime=" + starttime + ", endtime=" + endtime + ", endstatus=" + endstatus + ", price=" + price + ", drivetime=" + drivetime + ", totalMeters=" + totalMeters + ", totalwaittime=" + totalwaittime + ", destinationaddress=" + destinationaddress +"]"; 
	}
}
