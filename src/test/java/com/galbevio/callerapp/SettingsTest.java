/*
 * Checks the settings dialog of the map screen. The first test opens it from the action menu,
 * saves a name and phone, and checks that they reach the customer record the host stores, the
 * phone number in device preferences and a pre-filled dialog on the next open. The second test
 * bans the device through the host's control call and expects the dialog on a fresh start and
 * again after a refused new drive. Both tests find the dialog through its fragment tag and read
 * fields through their TextInputLayout wrappers, so they depend on that tag and on that wrapping.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galbevio.callerapp.dialog.SettingsDialog;
import com.galbevio.util.PreferencesUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix the screen size and density that both tests inflate their layouts for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a host of its own.
     */
    private final AppHost host = new AppHost();

    @Test
    public void menuSettingsSaveNameAndPhoneOnTheServerThenOnTheDevice() throws Exception {
        MapsMarkerActivity map = host.startMapConnected();
        AppHost.tap(map.findViewById(R.id.btn_action));
        AppHost.tap(map.findViewById(R.id.txt_settings));
        AlertDialog dialog = settingsDialog(map);
        // An empty name field shows that nothing was stored before the first save.
        assertEquals("", field(dialog, R.id.settings_name).getText().toString());
        field(dialog, R.id.settings_name).setText("Marko Marić");
        field(dialog, R.id.settings_phone).setText("+385981112223");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save finishes later, so the test polls for the toast instead of checking right after
        // the click.
        AppHost.waitFor("settings saved", () -> "Settings saved.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject customer = host.stored("customers");
        assertEquals("Marko Marić", customer.getString("name"));
        assertEquals("+385981112223", customer.getString("phoneNumber"));
        // The phone is kept in two places, and both are checked.
        assertEquals("+385981112223", PreferencesUtils.getNumber(host.app));

        // Reopening must read back what was just saved.
        AppHost.tap(map.findViewById(R.id.txt_settings));
        dialog = settingsDialog(map);
        assertEquals("Marko Marić", field(dialog, R.id.settings_name).getText().toString());
        assertEquals("+385981112223", field(dialog, R.id.settings_phone).getText().toString());
    }

    @Test
    public void bannedCustomerWithoutNameOrPhoneGetsSettingsAtStartAndOnNewDrive() throws Exception {
        host.startMapConnected();
        // The ban is keyed by the stored customer's companyId and this device's id, so it can only
        // be sent once startMapConnected has registered the customer.
        AppHost.control("ban", "{\"companyId\":\"" + host.stored("customers").getString("companyId") + "\",\"deviceId\":\""
                + host.deviceId + "\",\"banned\":true}");
        // The ban has to reach the app's preferences before the restart, or the new screen would
        // not see it.
        AppHost.waitFor("ban stored", () -> PreferencesUtils.isBannedCustomer(host.app));

        // Nothing is tapped here: with a ban and no name or phone the dialog opens by itself at
        // start, and settingsDialog waits for it.
        MapsMarkerActivity map = host.startMap();
        settingsDialog(map).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Waiting for the tag to clear keeps the final settingsDialog call from matching the
        // dismissed dialog.
        AppHost.waitFor("dialog closed", () -> map.getSupportFragmentManager().findFragmentByTag("request_dialog") == null);
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        // A new drive is refused with the banned toast and the dialog opens again.
        assertEquals(map.getString(R.string.banned_customer), ShadowToast.getTextOfLatestToast());
        settingsDialog(map);
    }

    /**
     * Other request dialogs share the tag, so the wait checks the fragment's type as well as its
     * presence, then returns the AlertDialog the fragment shows.
     */
    private static AlertDialog settingsDialog(MapsMarkerActivity map) {
        AppHost.waitFor("settings dialog", () -> map.getSupportFragmentManager().findFragmentByTag("request_dialog") instanceof SettingsDialog);
        Fragment dialog = map.getSupportFragmentManager().findFragmentByTag("request_dialog");
        return (AlertDialog) ((SettingsDialog) dialog).getDialog();
    }

    /**
     * The ids belong to the TextInputLayout wrappers, and the EditText is taken from inside them.
     */
    private static android.widget.EditText field(AlertDialog dialog, int id) {
        return ((TextInputLayout) dialog.findViewById(id)).getEditText();
    }
}
