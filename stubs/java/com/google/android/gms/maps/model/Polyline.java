/*
 * Stand-in for Polyline of the Google Maps SDK, which needs Google Play services on a device:
 * keeps its points; remove() takes it off the map's list of polylines.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final List<Polyline> onMap;

    /** onMap: stand-in plumbing, not in the SDK: the list the map keeps its polylines in. */
    public Polyline(PolylineOptions options, List<Polyline> onMap) {
        points = new ArrayList<>(options.points);
        this.onMap = onMap;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        onMap.remove(this);
    }
}
