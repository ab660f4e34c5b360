package com.galbevio.callerapp.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.callerapp.BuildConfig;
import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Launcher of the native app. When the build names a successor app, the user is first offered to
 * run or install it. Then the runtime permissions are asked for, and the map screen opens whether
 * or not they were granted.
 */
public class SpleshScreen extends AppCompatActivity implements EasyPermissions.RationaleCallbacks {

    final private static String TAG = "SpleshScreen";

    private static final int REQUEST_PERMISSIONS = 101;

    /**
     * Location for the map, phone state for the device id the service registers with (so it is
     * the same id from the first registration on), contacts for the customer's name and number.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splesh_screen);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        TextView appName = findViewById(R.id.splesh_app_name);
        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));

        // Both dialogs end in checkPermission unless the other app was opened.
        if (TextUtils.isEmpty(BuildConfig.NEW_APP_PACKAGE)) {
            checkPermission();
        } else if (isInstalled(BuildConfig.NEW_APP_PACKAGE)) {
            CommonDialogs.showRunNewAppDialog(this);
        } else {
            CommonDialogs.showInstallNewAppDialog(this);
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void checkPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            openMap();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.splesh_permission_rationale), REQUEST_PERMISSIONS, PERMISSIONS);
        }
    }

    /**
     * Refused permissions don't stop the app: the map asks for location again, and the device id
     * and the contact lookup have fallbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            openMap();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // The system permission dialog follows; its result arrives in onRequestPermissionsResult.
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        openMap();
    }

    private void openMap() {
        Log.d(TAG, "Opening the map");
        startActivity(new Intent(this, MapsMarkerActivity.class));
        finish();
    }
}
