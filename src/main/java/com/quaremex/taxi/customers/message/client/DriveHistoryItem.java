/*
 * One past drive as shown in a customer's history: its id and status, pickup and destination
 * places, price, driver, rating and comments, plus three points in time. Each time is stored
 * twice, as a Date and as a Long millisecond count, and only the full constructor fills the Long
 * from the Date. After construction the two forms are separate fields with separate setters, so
 * changing one does not change the other.
 */
package com.quaremex.taxi.customers.message.client;

import com.galbevio.enums.DriveRequestStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, with every field held as an object type, so any field may be null.
 */
public class DriveHistoryItem implements Serializable {

    private String id;

    private DriveRequestStatus status;

    private String address;

    private String geocoded;

    /**
     * Boxed Double, so a missing coordinate is null rather than 0.0.
     */
    private Double latitude;

    private Double longitude;

    /**
     * Null when no price is given; 0.0 is still a real value.
     */
    private Double price;

    private Date dateEntered;

    private Date dateEnded;

    private Double destinationLatitude;

    private Double destinationLongitude;

    private String destinationGeocoded;

    /**
     * Integer, so null can mean no driver number is given.
     */
    private Integer driverNumber;

    private Date pickupTime;

    /**
     * Null when no rating was given.
     */
    private Integer rating;

    private String comment;

    private String driverName;

    private String ratingComment;

    /**
     * Milliseconds since the epoch, copied from dateEntered by the full constructor; for example a
     * Date one second after the epoch gives 1000.
     */
    private Long dateEnteredTs;

    private Long dateEndedTs;

    private Long pickupTimeTs;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public DriveHistoryItem() {
    }

    /**
     * Takes eighteen values and derives the three timestamp fields from the Date arguments.
     */
    public DriveHistoryItem(String id, DriveRequestStatus status, String address, String geocoded,
                            Double latitude, Double longitude, Double price, Date dateEntered, Date dateEnded,
                            Double destinationLatitude, Double destinationLongitude, String destinationGeocoded,
                            Integer driverNumber, Date pickupTime, Integer rating, String comment,
                            String driverName, String ratingComment) {
        this.id = id;
        this.status = status;
        this.address = address;
        this.geocoded = geocoded;
        this.latitude = latitude;
        this.longitude = longitude;
        this.price = price;
        this.dateEntered = dateEntered;
        this.dateEnded = dateEnded;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.destinationGeocoded = destinationGeocoded;
        this.driverNumber = driverNumber;
        this.pickupTime = pickupTime;
        this.rating = rating;
        this.comment = comment;
        this.driverName = driverName;
        this.ratingComment = ratingComment;
        // The conditional's result type is Long, so a null date yields a null timestamp and never
        // throws; a date one second after the epoch gives 1000L.
        this.dateEnteredTs = dateEntered == null ? null : dateEntered.getTime();
        // Same rule for the end date: null stays null, otherwise getTime() in milliseconds.
        this.dateEndedTs = dateEnded == null ? null : dateEnded.getTime();
        // Same rule for the pickup time.
        this.pickupTimeTs = pickupTime == null ? null : pickupTime.getTime();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DriveRequestStatus getStatus() {
        return status;
    }

    public void setStatus(DriveRequestStatus status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGeocoded() {
        return geocoded;
    }

    public void setGeocoded(String geocoded) {
        this.geocoded = geocoded;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Date getDateEntered() {
        return dateEntered;
    }

    /**
     * Changes only the Date; dateEnteredTs keeps its earlier value unless setDateEnteredTs is also
     * called.
     */
    public void setDateEntered(Date dateEntered) {
        this.dateEntered = dateEntered;
    }

    public Date getDateEnded() {
        return dateEnded;
    }

    /**
     * Does not touch dateEndedTs; the two can differ after this call.
     */
    public void setDateEnded(Date dateEnded) {
        this.dateEnded = dateEnded;
    }

    public Double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationGeocoded() {
        return destinationGeocoded;
    }

    public void setDestinationGeocoded(String destinationGeocoded) {
        this.destinationGeocoded = destinationGeocoded;
    }

    public Integer getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(Integer driverNumber) {
        this.driverNumber = driverNumber;
    }

    public Date getPickupTime() {
        return pickupTime;
    }

    /**
     * Leaves pickupTimeTs as it was.
     */
    public void setPickupTime(Date pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public void setRatingComment(String ratingComment) {
        this.ratingComment = ratingComment;
    }

    public Long getDateEnteredTs() {
        return dateEnteredTs;
    }

    /**
     * Changes only the Long; dateEntered stays as it was.
     */
    public void setDateEnteredTs(Long dateEnteredTs) {
        this.dateEnteredTs = dateEnteredTs;
    }

    public Long getDateEndedTs() {
        return dateEndedTs;
    }

    /**
     * Does not update dateEnded.
     */
    public void setDateEndedTs(Long dateEndedTs) {
        this.dateEndedTs = dateEndedTs;
    }

    public Long getPickupTimeTs() {
        return pickupTimeTs;
    }

    /**
     * Does not update pickupTime.
     */
    public void setPickupTimeTs(Long pickupTimeTs) {
        this.pickupTimeTs = pickupTimeTs;
    }
}
