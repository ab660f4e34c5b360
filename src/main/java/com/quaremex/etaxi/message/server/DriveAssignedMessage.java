/*
 * Holds the full description of a drive that has been assigned: pickup address with its
 * coordinates and a static map URL, destination, fare, extra charges, discount, comment and
 * several flags. An instance is built either through the sixteen-argument constructor or through
 * the no-argument constructor followed by setters, and both paths can reach the same field values.
 * Every field is stored exactly as handed in, so the maps and the Date stay shared with whoever
 * passed them, and later changes on either side show through.
 */
package com.quaremex.etaxi.message.server;

import com.quaremex.etaxi.message.common.TaxiFare;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if the fare object
 * and the map contents are serializable as well; the class is final, so no subclass can add state.
 */
public final class DriveAssignedMessage implements Serializable{
	
	/**
	 * Static, so it is not part of the serialized state; its value is this class's fully qualified
	 * name, usable as a type key for the message.
	 */
	public final static String MESSAGE=DriveAssignedMessage.class.getName();
	private String address;
	private String staticMapUrl;
	private double latitude;
	private double longitude;
	private String destination;
	private Date createDate;
	private String driveId;
	private TaxiFare fare;
	/**
	 * Free-form string pairs sent along with the drive; stays null when the instance comes from
	 * the no-argument constructor and is never set.
	 */
	private HashMap<String, String> more;
	/**
	 * String keys mapped to double amounts; like more, this is the caller's own map, not a copy.
	 */
	private HashMap<String, Double> additionalCharges;
	private double discount;
	private String comment;
	private boolean requestPoiConfirmation;
	private boolean returning;
	private String driveRequestType;
	private String customerLoyaltyCard;
	
	/**
	 * Leaves every field at its Java default: null references, 0.0 for coordinates and discount,
	 * false for both flags.
	 */
	public DriveAssignedMessage(){
		
	}
	public DriveAssignedMessage(String address, String staticMapUrl, String driveId, 
			double latitude, double longitude,
			String destination, TaxiFare fare, Date createDate, 
			HashMap<String, String> more, HashMap<String, Double> additionalCharges, 
			double discount, String comment, boolean requestPoiConfirmation,
			boolean returning, String driveRequestType, String customerLoyaltyCard) {
		this();
		this.address=address;
		this.staticMapUrl = staticMapUrl;
		this.latitude = latitude;
		this.longitude = longitude;
		this.destination=destination;
		this.createDate = createDate;
		this.driveId = driveId;
		this.fare = fare;
		this.more = more;
		this.additionalCharges = additionalCharges;
		this.discount = discount;
		this.comment = comment;
		this.requestPoiConfirmation = requestPoiConfirmation;
		this.returning = returning;
		this.driveRequestType = driveRequestType;
		this.customerLoyaltyCard = customerLoyaltyCard;
	}
	
	
	public String getDriveRequestType() {
        return driveRequestType;
    }

    public String getCustomerLoyaltyCard() {
        return customerLoyaltyCard;
    }

    public void setCustomerLoyaltyCard(String customerLoyaltyCard) {
        this.customerLoyaltyCard = customerLoyaltyCard;
    }

    public void setDriveRequestType(String driveRequestType) {
        this.driveRequestType = driveRequestType;
    }

    public String getAddress() {
		return address;
	}
	
	public String getStaticMapUrl() {
		return staticMapUrl;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
	public String getDestination() {
		return destination;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public final String getDriveId() {
		return driveId;
	}

	public HashMap<String, String> getMore() {
		return more;
	}

	public TaxiFare getFare() {
		return fare;
	}

	public HashMap<String, Double> getAdditionalCharges() {
		return additionalCharges;
	}

	

	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

    public void setStaticMapUrl(String staticMapUrl) {
        this.staticMapUrl = staticMapUrl;
    }
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setFare(TaxiFare fare) {
		this.fare = fare;
	}
	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setMore(HashMap<String, String> more) {
		this.more = more;
	}
	public void setAdditionalCharges(
			HashMap<String, Double> additionalCharges) {
		this.additionalCharges = additionalCharges;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
    public boolean isRequestPoiConfirmation() {
        return requestPoiConfirmation;
    }
    public void setRequestPoiConfirmation(boolean requestPoiConfirmation) {
        this.requestPoiConfirmation = requestPoiConfirmation;
    }
    public boolean isReturning() {
        return returning;
    }
    public void setReturning(boolean returning) {
        this.returning = returning;
    }
	
	
}
