/*
 * Static helpers that report device state: whether Wi-Fi or mobile data is connected, the app's
 * folder on external storage (created on demand), and a device identifier that prefers the
 * telephony ID and falls back to the secure Android ID. None of the methods keep state between
 * calls.
 */
package com.galbevio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class DeviceUtil {

    private static final String TAG = DeviceUtil.class.getSimpleName();

    /**
     * Returns true when either Wi-Fi or mobile data is connected; the mobile network is only
     * queried when Wi-Fi is not connected.
     */
    public static final boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean bWifi = false;
        boolean bMobile = false;

        // Either may be null on devices without that radio, so each is null-checked.
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo != null)
            bWifi = networkInfo.isConnected();

        if (!bWifi) {
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null)
                bMobile = networkInfo.isConnected();
        }

        return bWifi || bMobile;
    }

    /**
     * Returns the galbevio folder at the external storage root, creating it only when it does not
     * yet exist.
     */
    public static File getApplicationDirectory() {
        File root = Environment.getExternalStorageDirectory();

        File applicationDirectory = new File(root, "galbevio");
        if (!applicationDirectory.exists())
            applicationDirectory.mkdir();

        return applicationDirectory;
    }

    public static final String getRawDeviceId(Context context) {
        String deviceId = null;

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            // getDeviceId throws SecurityException without the phone-state permission; the
            // exception is logged and deviceId stays null so the fallback below runs.
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException p) {
                Log.w(TAG, "Not able to retrieve imei. Using android id instead");
            }

        }

        // Both null and empty IDs switch to Settings.Secure.ANDROID_ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = android.provider.Settings.Secure
                    .getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }
}
