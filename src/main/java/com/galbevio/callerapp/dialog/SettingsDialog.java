/*
 * Builds an AlertDialog from the settings layout, prefilled with the name and phone the map screen
 * passed in, and hands trimmed new values back to that same activity through setSettings. The
 * activity held from construction serves as the dialog's themed context, the receiver of the
 * settings, and the owner of the settings entry and screen-saver state that each exit path
 * updates.
 */
package com.galbevio.callerapp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog for the customer's name and phone number, which OK sends to the server. Every way out
 * (OK, neutral button, cancel) makes the settings entry clickable again and restarts the hotel
 * screen-saver timer.
 */
public class SettingsDialog extends AppCompatDialogFragment {

    private MapsMarkerActivity activityMaps;
    private String name;
    private String phoneNumber;
    private TextInputLayout txt_name, txt_phone;


    public SettingsDialog (MapsMarkerActivity activity, String name, String phoneNumber) {
        activityMaps = activity;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Back or a tap outside lands here; a button click dismisses rather than cancels, so the
     * buttons repeat these two calls themselves.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setScreenSaverTime();
        enableBtn();
    }

    /**
     * Sets the map's settings entry clickable regardless of its current state.
     */
    private void enableBtn() {
        activityMaps.getTxt_settings().setClickable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityMaps, R.style.AlertDialogThemeCustom);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.settings_dialog, null);

        txt_name = view.findViewById(R.id.settings_name);
        txt_phone = view.findViewById(R.id.settings_phone);
        // TextView shows a null name or phone as an empty field.
        txt_name.getEditText().setText(name);
        txt_phone.getEditText().setText(phoneNumber);

        builder.setView(view)
                .setTitle(R.string.settings_dialog_title)
                .setNeutralButton(R.string.btnCancelDialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setScreenSaverTime();
                        enableBtn();
                    }
                })
                .setPositiveButton(R.string.btnOKDialogSettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes whitespace-only input count as empty, for example "  "
                        // becomes "" and shows the toast instead of sending.
                        String newName = txt_name.getEditText().getText().toString().trim();
                        String newPhone = txt_phone.getEditText().getText().toString().trim();
                        // A banned customer may only order with both filled in, so empty values
                        // are not sent.
                        if (newName.equals("") || newPhone.equals("")) {
                            Toast.makeText(activityMaps, R.string.settings_empty_data, Toast.LENGTH_LONG).show();
                        } else {
                            activityMaps.setSettings(newName, newPhone);
                        }
                        // Runs whether or not the values were sent, so the countdown also restarts
                        // after the empty-data toast.
                        setScreenSaverTime();
                        enableBtn();
                    }
                });

        return builder.create();
    }

    /**
     * Outside the hotel variant nothing changes; inside it the screen saver is armed again with
     * its start time reset to now.
     */
    private void setScreenSaverTime() {
        if (activityMaps.isHotelApp()) {
            activityMaps.setTurnOnScreenSaver(true);
            activityMaps.setScreenSaverDate(System.currentTimeMillis());
        }
    }
}
