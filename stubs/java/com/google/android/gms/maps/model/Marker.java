/*
 * Stand-in for Marker of the Google Maps SDK, which needs Google Play services on a device.
 * Keeps position, title and draggable; the info window and removal are the map's business, reached
 * through Host. The snippet, the rotation and the info window anchor only matter to drawing.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** Stand-in plumbing, not in the SDK: what a marker asks of the map that holds it. */
    public interface Host {
        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void remove(Marker marker);
    }

    private final Host host;
    private final String id;
    private LatLng position;
    private String title;
    private boolean draggable;

    public Marker(Host host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        position = options.position;
        title = options.title;
        draggable = options.draggable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
    }

    public void setRotation(float rotation) {
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setInfoWindowAnchor(float u, float v) {
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void remove() {
        host.remove(this);
    }
}
