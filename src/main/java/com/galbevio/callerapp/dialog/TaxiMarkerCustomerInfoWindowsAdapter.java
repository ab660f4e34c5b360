package com.galbevio.callerapp.dialog;

import android.view.View;
import android.widget.RatingBar;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window of the taxi marker, showing the driver's rating. The adapter is set on the whole
 * map, so every other marker gets null and keeps the map's default window.
 */
public class TaxiMarkerCustomerInfoWindowsAdapter implements GoogleMap.InfoWindowAdapter {

    private MapsMarkerActivity activity;
    private float rating;
    private Marker taxiMarker;

    public TaxiMarkerCustomerInfoWindowsAdapter(MapsMarkerActivity activity, float rating, Marker taxiMarker) {
        this.activity = activity;
        this.rating = rating;
        this.taxiMarker = taxiMarker;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (!marker.getId().equals(taxiMarker.getId())) {
            return null;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.taxi_info_window, null);
        RatingBar ratingBar = view.findViewById(R.id.taxi_info_rating);
        ratingBar.setRating(rating);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * An info window is a snapshot, so a window already showing is drawn again with the new
     * rating.
     */
    public void setStar(float rating) {
        this.rating = rating;
        if (taxiMarker.isInfoWindowShown()) {
            taxiMarker.showInfoWindow();
        }
    }
}
