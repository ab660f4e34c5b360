/*
 * Robolectric tests of server pushes sent through AppHost.control. A ban push shows the status
 * button in the canceled color; while banned, new drive requests are refused with a toast, and
 * only the first refusal opens the settings dialog. An unban push restores the status button and
 * the call dialog. An address-not-found push for a called drive opens the negative popup with the
 * stored address.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galbevio.callerapp.dialog.CallTaxiDialog;
import com.galbevio.callerapp.dialog.SettingsDialog;
import com.galbevio.util.PreferencesUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PushTest {

    @Test
    public void banPushRefusesNewDrivesAsksForSettingsAndUnbanRestores() throws Exception {
        AppHost host = new AppHost();
        MapsMarkerActivity map = host.startMapConnected();
        host.fix(45.8131, 15.9775);
        View status = map.findViewById(R.id.btn_inf);
        View newDrive = map.findViewById(R.id.btn_newDrive);

        // ban waits for the preference flag, but the status button updates on its own, so that is
        // waited for as well.
        ban(host, true);
        AppHost.waitFor("status shown", () -> status.getVisibility() == View.VISIBLE);
        assertEquals(map.getColor(R.color.infoDialogCANCELED), ((GradientDrawable) status.getBackground()).getColor().getDefaultColor());
        newDrive.performClick();
        AppHost.idle();
        assertEquals(map.getString(R.string.banned_customer), ShadowToast.getTextOfLatestToast());
        // The settings dialog is found under the same fragment tag as the call dialog,
        // "request_dialog".
        SettingsDialog settings = (SettingsDialog) dialog(map);
        AlertDialog form = (AlertDialog) settings.getDialog();
        ((TextInputLayout) form.findViewById(R.id.settings_name)).getEditText().setText("Ivo");
        ((TextInputLayout) form.findViewById(R.id.settings_phone)).getEditText().setText("+385981112223");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save toast is polled, because saving completes asynchronously.
        AppHost.waitFor("settings saved", () -> map.getString(R.string.save_settings).equals(ShadowToast.getTextOfLatestToast()));
        newDrive.performClick();
        AppHost.idle();
        assertEquals(map.getString(R.string.banned_customer), ShadowToast.getTextOfLatestToast());
        // Once settings are saved, a banned request shows only the toast and opens no dialog.
        assertNull(dialog(map));

        ban(host, false);
        AppHost.waitFor("status hidden", () -> status.getVisibility() == View.INVISIBLE);
        // The yellow background shows the unbanned state, though the button stays hidden.
        assertEquals(map.getColor(R.color.galbevio_yellow), ((GradientDrawable) status.getBackground()).getColor().getDefaultColor());
        newDrive.performClick();
        // With the ban lifted, the same button opens the call dialog again.
        AppHost.waitFor("call dialog", () -> dialog(map) instanceof CallTaxiDialog);
    }

    @Test
    public void addressNotFoundPushShowsThePopupWithTheAddress() throws Exception {
        AppHost host = new AppHost();
        MapsMarkerActivity map = host.startMapConnected();
        host.fix(45.8131, 15.9775);
        String driveId = host.callTaxi(map, "at the gate");

        // The push names the drive just called; the popup then shows that drive's address as the
        // server stored it.
        AppHost.control("addressNotFound", "{\"driveId\":\"" + driveId + "\"}");
        AppHost.waitFor("popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.descNeg) != null);
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.descNeg);
        // The description is the resource text followed directly by the address, with no
        // separator.
        assertEquals(map.getString(R.string.address_not_found_desc) + host.stored("drives").getString("address"), desc.getText().toString());
        assertEquals(map.getString(R.string.address_not_found),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleNeg)).getText().toString());
    }

    private static void ban(AppHost host, boolean banned) {
        // companyId is fixed as "1", and banned goes in as a bare true or false.
        AppHost.control("ban", "{\"companyId\":\"1\",\"deviceId\":\"" + host.deviceId + "\",\"banned\":" + banned + "}");
        // The push is handled asynchronously, so this polls until the app's stored flag matches.
        AppHost.waitFor("ban flag", () -> PreferencesUtils.isBannedCustomer(host.app) == banned);
    }

    private static DialogFragment dialog(MapsMarkerActivity map) {
        // Null when no fragment with the tag is attached; the cast covers both the settings dialog
        // and the call dialog.
        return (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("request_dialog");
    }
}
