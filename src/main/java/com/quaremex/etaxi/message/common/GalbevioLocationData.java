/*
 * Describes one sector as a nested, serializable tree: the sector's attributes, its streets, each
 * street's numbers with their own coordinates, and its points of interest.
 */
package com.quaremex.etaxi.message.common;

import com.galbevio.enums.SectorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GalbevioLocationData implements Serializable
{
	public String id;
	public SectorType sectorType;
	public String name;
	public String sectorFareId;
	public String parentSectorId;
	public Double zoneMaxSpeed;
	/**
	 * Both lists start empty rather than null, so entries can be added at once, unless a caller
	 * assigns null to the field.
	 */
	public List<GalbevioStreet> galbevioStreets = new ArrayList<>();
	public List<GalbevioPoi>    galbevioPois    = new ArrayList<>();

	public static class GalbevioStreet implements Serializable
	{
		public String id;
		public String name;
		public String city;
		public double latitude;
		public double longitute;
		public List<GalbevioStreetNumber> streetNumbers = new ArrayList<>();
	}

	public static class GalbevioStreetNumber implements Serializable
	{
		public String number;
		/**
		 * A primitive id, so an unset street number reads as 0, not null.
		 */
		public long   id;
		public double latitude;
		public double longitude;
	}

	public static class GalbevioPoi implements Serializable
	{
		public String id;
		public String name;
		public String city;
		public double latitude;
		public double longitute;
	}
}
