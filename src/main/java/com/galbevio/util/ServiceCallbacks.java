package com.galbevio.util;

/**
 * ServiceCallbacks provide an interface for a service to call methods in a class.
 */
public class ServiceCallbacks {
	/**
	 * Receives the whole history list as a single string.
	 */
	public static interface HistoryListCallback {
		
		public void setHistoryList(String historyList);
		
	}
	
	public static interface MarkerRatingCallback {
		
		public void setRating(double rating);
		
	}
}
