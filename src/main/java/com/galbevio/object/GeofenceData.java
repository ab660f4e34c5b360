package com.galbevio.object;

import java.io.Serializable;

/**
 * A geofence listed in LocationResponse. Nothing here reads one, so it has no members; it is
 * Serializable because LocationResponse is.
 */
public class GeofenceData implements Serializable {

}
