/*
 * Stores and reads app settings and session values as key-value pairs in one private
 * SharedPreferences file. Each static getter, setter and presence check opens that file through
 * getSharedPreferences. Each write uses its own editor and is saved with commit(), which writes
 * synchronously; its boolean result is ignored. Reads return a fallback when a key is absent, and
 * the fallback differs by key: null, an empty string, "50", Integer.MIN_VALUE, false or a device
 * id. The request id and its timestamp are written, removed and expired together, so
 * storeRequestId must run before cancelExpiredRequest has anything to expire.
 */
package com.galbevio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

	/**
	 * Name of the file that every method here reads and writes; changing it makes previously saved
	 * values unreachable, because reads would open a different file.
	 */
	public final static String PREFS = "AC_PREFERENCES";

	/**
	 * Keys under which values are saved; editing any of these strings orphans values stored under
	 * the old key, and reads then return their fallbacks.
	 */
	private final static String TOKEN = "token";
	
	private final static String GCM = "gcm";
	private final static String SENDER_ID = "SENDER_ID";
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	
	private static final String YOUR_FIRST_NAME = "YOUR_FIRST_NAME";
	private static final String YOUR_NUMBER = "YOUR_NUMBER";
	private static final String YOUR_NAME = "your_name";
	
	private static final String REQUEST_ID = "requestId";
	private static final String REQUEST_DATE = "requestDate";
	
	private static final String CUSTOMER_ID = "customerId";
	private static final String ACCURACY = "accuracy";
	private static final String FAVORITES = "FAVORITES";
	private static final String EMAIL_LOGGED_USER = "emailLoggedUser";
	private static final String TAXI_TYPES = "taxi_types";
	private static final String SELECT_COMPANY_ID = "selectCompanyId";
	private static final String USER_IS_LOGGED = "userIsLogged";
	private static final String IS_BANNED_CUSTOMER = "isBannedCustomer";
	private static final String MQTT = "MQTT";
	
	/**
	 * Opens the file in MODE_PRIVATE so only this app can read it; the instance is fetched again
	 * on every call rather than cached in a field.
	 */
	private final static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public final static String getGcmRegistrationId(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		// Returns an empty string, not null, when no registration id was stored, so callers must
		// test for emptiness.
		return prefs.getString(PROPERTY_REG_ID, "");
	}
	
	public final static String getFavorites(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		// Returns null when nothing has been stored, unlike several other string getters here,
		// which fall back to an empty string.
		return prefs.getString(FAVORITES, null);
	}
	
	public final static void removeFavorites(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		prefs.edit().remove(FAVORITES).commit();
	}
	
	public static void storeFavorites(Context context, String favorites) {
		// SharedPreferences.Editor treats a null value as a removal, so storing null clears the
		// key and hasFavorites then returns false.
		getSharedPreferences(context).edit().putString(FAVORITES, favorites).commit();
	}
	
	public static boolean hasFavorites(Context context) {
		return getSharedPreferences(context).contains(FAVORITES);
	}
	
	public static String getCustomerId(Context context) {
		return getSharedPreferences(context).getString(CUSTOMER_ID, null);
	}

	public static String getAccuracy(Context context) {
		// The fallback is the string "50", not a number, so callers must parse the result.
		return getSharedPreferences(context).getString(ACCURACY, "50");
	}

	public static boolean isUseGCM(Context context) {
		return getSharedPreferences(context).getBoolean(GCM, false);
	}

	public static int getRegAppVersion(Context context) {
		// Returns Integer.MIN_VALUE when storeRegAppVersion has never been called, which lets
		// callers tell an absent version from a stored one.
		return getSharedPreferences(context).getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	}

	public final static String getRequestId(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		return prefs.getString(REQUEST_ID, null);
	}
	
	public static void storeRequestId(Context context, String requestId) {
		SharedPreferences prefs = getSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// The id and the current time in milliseconds go through one editor and one commit, so
		// they are saved together; cancelExpiredRequest measures age from this timestamp.
		editor.putString(REQUEST_ID, requestId);
		editor.putLong(REQUEST_DATE, System.currentTimeMillis());
		editor.commit();
	}

	public static void removeRequestId(Context context) {
		SharedPreferences prefs = getSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Both keys are cleared in one commit, which leaves no timestamp for cancelExpiredRequest
		// to act on.
		editor.remove(REQUEST_ID);
		editor.remove(REQUEST_DATE);
		editor.commit();
	}
	
	public static String getCustomerName(Context context) {
		// The fallback device id is computed on every call, even when a name is stored, because
		// Java evaluates the argument before getString runs.
		return getSharedPreferences(context).getString(YOUR_NAME, DeviceUtil.getRawDeviceId(context));
	}

	public static void storeGcmRegistrationId(Context context, String gcmRegistrationId) {
		getSharedPreferences(context).edit().putString(PROPERTY_REG_ID, gcmRegistrationId).commit();
	}

	public static void storeRegAppVersion(Context context, int appVersion) {
		getSharedPreferences(context).edit().putInt(PROPERTY_APP_VERSION, appVersion).commit();
	}
	
	public static String getSenderId(Context context) {
		return getSharedPreferences(context).getString(SENDER_ID, "");
	}
	
	public static boolean hasSenderId(Context context) {
		return getSharedPreferences(context).contains(SENDER_ID);
	}

	public static void storeSenderId(Context context, String senderId) {
		getSharedPreferences(context).edit().putString(SENDER_ID, senderId).commit();
	}
	
	public static void storeUseGCM(Context context, boolean useGCM) {
		getSharedPreferences(context).edit().putBoolean(GCM, useGCM).commit();
	}

	public static boolean hasRequestId(Context context) {
		return getSharedPreferences(context).contains(REQUEST_ID);
	}
	
	public static boolean cancelExpiredRequest(Context context) {
		SharedPreferences preferences = getSharedPreferences(context);
		// Without a stored timestamp, nothing expires and the method returns false.
		if (preferences.contains(REQUEST_DATE)) {
			long diff = System.currentTimeMillis() - preferences.getLong(REQUEST_DATE, 0);
			// 1000 * 60 * 5 is 300,000 ms, or five minutes. Example: if the request is stored at T
			// and checked at T + 301,000, diff is 301,000, which exceeds 300,000, so both keys are
			// removed and true is returned. At exactly T + 300,000 the strict comparison fails and
			// false is returned.
			if (diff > (1000 * 60 * 5)) {
				SharedPreferences.Editor customerEditor = preferences.edit();
				customerEditor.remove(REQUEST_DATE);
				customerEditor.remove(REQUEST_ID);
				customerEditor.commit();
				return true;
			}
		}
		return false;
	}

	public static String getToken(Context context) {
		return getSharedPreferences(context).getString(TOKEN, null);
	}

	public static void storeToken(Context context, String token) {
		getSharedPreferences(context).edit().putString(TOKEN, token).commit();
	}

	public static void setCustomerFirstName(Context context, String firstName) {
		getSharedPreferences(context).edit().putString(YOUR_FIRST_NAME, firstName).commit();
	}

	public static String getCustomerFirstName(Context context) {
		// Returns an empty string when setCustomerFirstName has not been called.
		return getSharedPreferences(context).getString(YOUR_FIRST_NAME, "");
	}
	
	public static void setCustomerNumber(Context context, String number) {
		getSharedPreferences(context).edit().putString(YOUR_NUMBER, number).commit();
	}

	public static String getNumber(Context context) {
		// Reads the value written by setCustomerNumber and returns an empty string when that value
		// is absent.
		return getSharedPreferences(context).getString(YOUR_NUMBER, "");
	}
	
	public static String getTaxiTypes(Context context) {
		return getSharedPreferences(context).getString(TAXI_TYPES, null);
	}

	public static void storeTaxiTypes(Context context, String taxiTypes) {
		getSharedPreferences(context).edit().putString(TAXI_TYPES, taxiTypes).commit();
	}
	
	public static boolean getUserIsLogged(Context context) {
		// Returns false until storeUserIsLogged has saved a value.
		return getSharedPreferences(context).getBoolean(USER_IS_LOGGED, false);
	}
	
	public static boolean isBannedCustomer(Context context) {
		return getSharedPreferences(context).getBoolean(IS_BANNED_CUSTOMER, false);
	}
	
	public static void storeBannedCustomer(Context context, boolean value) {
		getSharedPreferences(context).edit().putBoolean(IS_BANNED_CUSTOMER, value).commit();
	}
	
	public static void storeUserIsLogged(Context context, boolean useIsLogged) {
		getSharedPreferences(context).edit().putBoolean(USER_IS_LOGGED, useIsLogged).commit();
	}
	
	public static String getEmailLoggedUser(Context context) {
		return getSharedPreferences(context).getString(EMAIL_LOGGED_USER, null);
	}
	
	public static void storeEmailLoggedUser(Context context, String emailLoggedUser) {
		getSharedPreferences(context).edit().putString(EMAIL_LOGGED_USER, emailLoggedUser).commit();
	}

	public static void setSelectCompanyId(Context context, String companyId) {
		getSharedPreferences(context).edit().putString(SELECT_COMPANY_ID, companyId).commit();
	}

	public static String getSelectCompanyId(Context context) {
		// Returns an empty string, not null, when no company has been selected.
		return getSharedPreferences(context).getString(SELECT_COMPANY_ID, "");
	}
}
