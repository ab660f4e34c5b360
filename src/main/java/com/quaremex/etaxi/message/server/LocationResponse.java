/*
 * Bundles three lists of stations, zones and geofences for a location reply. The constructor
 * creates each list empty and there are no setters. The getters return the live lists, so callers
 * fill them by adding to what a getter returns.
 */
package com.quaremex.etaxi.message.server;

import com.galbevio.object.GeofenceData;
import com.galbevio.object.SectorOrderInformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationResponse implements Serializable {

	public final static String MESSAGE=LocationResponse.class.getName();
	
	
	private List<SectorOrderInformation> stations;
	
	private List<SectorOrderInformation> zones;
	private List<GeofenceData> geofences;

	
	public LocationResponse() {
		stations = new ArrayList<>();
		zones = new ArrayList<>();
		geofences = new ArrayList<>();
	}
	
	public List<SectorOrderInformation> getZones() {
		return zones;
	}

	public List<SectorOrderInformation> getStations() {
		return stations;
	}
	public List<GeofenceData> getGeofences() {
		return geofences;
	}

}
