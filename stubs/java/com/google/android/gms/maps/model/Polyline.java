/*
 * Stand-in for Polyline of the Google Maps SDK, which needs Google Play services on a device:
 * remove() takes it off the map's list of polylines; its points only matter to drawing.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> onMap;

    /** onMap: stand-in plumbing, not in the SDK: the list the map keeps its polylines in. */
    public Polyline(List<Polyline> onMap) {
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }
}
