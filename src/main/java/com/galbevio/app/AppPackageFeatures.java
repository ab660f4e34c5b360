/*
 * Holds a fixed table of which server features and which client features each AppPackage tier
 * unlocks, built once by the static initializer when the class loads. isServerFeatureEnabled
 * answers one membership question against the server table, and getClientFeatures hands back a
 * tier's whole client list. Only START, TAXI and PREMIUM are put into either map, so callers must
 * pass one of those three.
 */
package com.galbevio.app;

import com.galbevio.enums.AppClientFeature;
import com.galbevio.enums.AppPackage;
import com.galbevio.enums.AppServerFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPackageFeatures {

	/**
	 * Per-tier server feature lists; START maps to an empty list, so every server check for START
	 * returns false.
	 */
	private static Map<AppPackage, List<AppServerFeature>> serverFeaturesMap;
	private static Map<AppPackage, List<AppClientFeature>> clientFeaturesMap;

	static {
		// Sized for the three tiers put below.
		serverFeaturesMap = new HashMap<AppPackage, List<AppServerFeature>>(3);
		clientFeaturesMap = new HashMap<AppPackage, List<AppClientFeature>>(3);
		
		// START gets an empty list rather than no entry, so lookups for it find a list and report
		// false instead of getting null.
		serverFeaturesMap.put(AppPackage.START, new ArrayList<AppServerFeature>());
		
		serverFeaturesMap.put(AppPackage.TAXI, new ArrayList<AppServerFeature>());
		// Each list is filled by fetching it back from the map, so the put above must come first
		// or get returns null.
		serverFeaturesMap.get(AppPackage.TAXI).add(AppServerFeature.DRIVE_REQUESTS);
		serverFeaturesMap.get(AppPackage.TAXI).add(AppServerFeature.NAVIGATION);
		serverFeaturesMap.get(AppPackage.TAXI).add(AppServerFeature.POI);
		serverFeaturesMap.get(AppPackage.TAXI).add(AppServerFeature.AUDIO_VIDEO_COMMUNICATION);
		serverFeaturesMap.get(AppPackage.TAXI).add(AppServerFeature.DRIVER_PROPERTIES);
		
		// PREMIUM repeats all five TAXI server features and adds ten more; lists are written out
		// in full, not inherited, so a feature added to TAXI must also be added here for PREMIUM
		// to keep it.
		serverFeaturesMap.put(AppPackage.PREMIUM, new ArrayList<AppServerFeature>());
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.DRIVE_REQUESTS);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.NAVIGATION);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.POI);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.DRIVER_PROPERTIES);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.BAN);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.AUDIO_VIDEO_COMMUNICATION);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.CAMERA);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.MULTI_LOGIN);	
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.CALLER_ID);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.SMS);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.STATISTICS);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.PRICES);
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.MULTI_USERS);		
		
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.CLOUD_MESSAGING);
		
		// ALLOW_POI_CONFIRMATION is also granted to PREMIUM in the client table, so both sides of
		// it come with the same tier.
		serverFeaturesMap.get(AppPackage.PREMIUM).add(AppServerFeature.ALLOW_POI_CONFIRMATION);
		
		// Client
		clientFeaturesMap.put(AppPackage.START, new ArrayList<AppClientFeature>());
		// START's only client feature is AUTO_STATUS, which TAXI and PREMIUM also list.
		clientFeaturesMap.get(AppPackage.START).add(AppClientFeature.AUTO_STATUS);
		
		clientFeaturesMap.put(AppPackage.TAXI, new ArrayList<AppClientFeature>());
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.DO_NOT_DISTURB);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.AUTO_STATUS);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.AUDIO);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.AUDIO_CALL);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.DISPATCHER);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.OTHER_DRIVERS);		
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.PAYMENT_DETAILS);
		clientFeaturesMap.get(AppPackage.TAXI).add(AppClientFeature.DISABLE_CHAT);
		
		
		// PREMIUM's sixteen client features include all eight of TAXI's, in a different order;
		// order matters only to callers that iterate the returned list.
		clientFeaturesMap.put(AppPackage.PREMIUM, new ArrayList<AppClientFeature>());
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.TAXIMETER);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.DO_NOT_DISTURB);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.WAIT_TIME);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.AUDIO);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.AUTO_STATUS);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.DISPATCHER);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.BARCODE);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.OTHER_DRIVERS);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.SIMPLE_DISPATCHER);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.PAYMENT_DETAILS);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.AUDIO_CALL);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.VIDEO_CALL);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.PERMANENT_BT_CONNECTION);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.ALLOW_POI_CONFIRMATION);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.CITY_DRIVE);
		clientFeaturesMap.get(AppPackage.PREMIUM).add(AppClientFeature.DISABLE_CHAT);
	}
	
	/**
	 * Looks up the tier's list and does a linear contains; for example (TAXI, BAN) returns false
	 * because BAN is only in PREMIUM's list.
	 */
	public static boolean isServerFeatureEnabled(AppPackage appPackage, AppServerFeature feature) {
		
		return serverFeaturesMap.get(appPackage).contains(feature);
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes entries changes the table
	 * for every later caller.
	 */
	public static List<AppClientFeature> getClientFeatures(AppPackage appPackage) {
		
		return clientFeaturesMap.get(appPackage);
	}
}
