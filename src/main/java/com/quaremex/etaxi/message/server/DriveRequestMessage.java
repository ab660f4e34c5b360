/*
 * Describes a drive request: the identifying triple of drive id, number and auction flag, plus
 * pickup, destination, pricing and timing options. The three-argument constructor sets only that
 * triple, and every other field keeps its default until a setter fills it. fixedPrice and
 * waitTimeForResponse are boxed, so null there stands for a value never set, unlike discount,
 * which reads 0.0 when unset.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;

public class DriveRequestMessage implements Serializable{
	
	public final static String MESSAGE=DriveRequestMessage.class.getName();
	
	private String pickupAddress;
	private String destination;
	private boolean returning;
	private double discount;
	private String comment;
	private String paymentType;
	/**
	 * Boxed Double: null means no fixed price was given, whereas 0.0 would be a price of zero.
	 */
	private Double fixedPrice;
	/**
	 * Boxed so it can stay null when no wait time was sent.
	 */
	private Integer waitTimeForResponse;
	private String driverType;
	private boolean multiDrives;
	private String viaDestination;
	private String timeForAddress;
	
	
	
	/**
	 * Calls this() first, which has an empty body, so the result equals a no-argument instance
	 * with driveId, number and auction set.
	 */
	public DriveRequestMessage(String driveId,int number,boolean auction) {
		this();
		this.driveId=driveId;
		this.number=number;
		this.auction=auction;
	}
	public DriveRequestMessage() {
		
	}
	public final String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public final String getDriveId() {
		return driveId;
	}
	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	public boolean isAuction() {
		return auction;
	}
	public void setAuction(boolean auction) {
		this.auction = auction;
	}
	/**
	 * These three fields are declared after the methods that use them; Java does not care about
	 * member order, and with no initializers their defaults (null, 0, false) apply until they are
	 * set.
	 */
	private String driveId;
	private int number;
	private boolean auction;
	public String getPickupAddress() {
		return pickupAddress;
	}
	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public boolean isReturning() {
		return returning;
	}
	public void setReturning(boolean returning) {
		this.returning = returning;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public Double getFixedPrice() {
		return fixedPrice;
	}
	public void setFixedPrice(Double fixedPrice) {
		this.fixedPrice = fixedPrice;
	}
	public Integer getWaitTimeForResponse() {
		return waitTimeForResponse;
	}
	public void setWaitTimeForResponse(Integer waitTimeForResponse) {
		this.waitTimeForResponse = waitTimeForResponse;
	}
	public boolean isMultiDrives() {
		return multiDrives;
	}
	public void setMultiDrives(boolean multiDrives) {
		this.multiDrives = multiDrives;
	}
	public String getDriverType() {
		return driverType;
	}
	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

    public String getViaDestination() {
        return viaDestination;
    }

    public void setViaDestination(String viaDestination) {
        this.viaDestination = viaDestination;
    }

    public String getTimeForAddress() {
        return timeForAddress;
    }

    public void setTimeForAddress(String timeForAddress) {
        this.timeForAddress = timeForAddress;
    }
}
