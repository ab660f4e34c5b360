package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

/**
 * One saved favourite address of the customer, an item of the favourites list the server returns.
 * Gson fills the fields by their names, which are the JSON keys: id, name, comment, latitude,
 * longitude.
 */
public class FavoriteListItem implements Serializable {

    private String id;

    private String name;

    private String comment;

    private double latitude;

    private double longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
