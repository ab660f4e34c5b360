/*
 * Shows a dialog for saving an address as a favorite with a comment, and on OK passes both with a
 * position to MapsMarkerActivity.newFavorite. The address is shown but cannot be edited. Both
 * buttons and cancelling make the view from getTxtNewFavorite clickable again and, in hotel mode,
 * restart the screen-saver timer.
 */
package com.galbevio.callerapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

public class FavoriteNewDialog extends AppCompatDialogFragment {

    private String address;
    private MapsMarkerActivity activityMaps;
    private TextInputLayout txt_address, txt_com;
    private LatLng latLng;
    private Activity rootActivity;


    /**
     * Leaves latLng and rootActivity null; onCreateDialog then fills both from the map activity.
     */
    public FavoriteNewDialog (MapsMarkerActivity activity, String add) {
        activityMaps = activity;
        address = add;
    }

    public FavoriteNewDialog (MapsMarkerActivity activity, Activity root, String add, LatLng latLng) {
        rootActivity = root;
        activityMaps = activity;
        address = add;
        this.latLng = latLng;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setScreenSaverTime();
        enableBtn();
    }

    private void enableBtn() {
        activityMaps.getTxtNewFavorite().setClickable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Without a root activity, the map activity serves as the builder's context. The field is
        // assigned, so the fallback is kept for later calls.
        if (rootActivity == null) {
            rootActivity = activityMaps;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity, R.style.AlertDialogThemeCustom);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.newfavorit_dialog, null);

        txt_com = view.findViewById(R.id.com_for_central_favorit);
        txt_address = view.findViewById(R.id.street_number_favorit);
        txt_address.getEditText().setText(address);
        // Disabling the layout locks the field, so the address sent on OK is the one passed in.
        txt_address.setEnabled(false);
        // Without a position from the constructor, the map controller's custom position is used.
        // It is read when the dialog is built, not when OK is pressed.
        if (latLng == null) {
            latLng = activityMaps.getMapController().getCustomLatLng();
        }

        builder.setView(view)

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
                        activityMaps.newFavorite(txt_address.getEditText().getText().toString(), txt_com.getEditText().getText().toString(), latLng  );
                        setScreenSaverTime();
                        enableBtn();
                    }
                });

        return builder.create();
    }

    /**
     * In hotel mode, switches the screen saver back on and stamps the current time through
     * setScreenSaverDate, as CallTaxiDialog does.
     */
    private void setScreenSaverTime() {
        if (activityMaps.isHotelApp()) {
            activityMaps.setTurnOnScreenSaver(true);
            activityMaps.setScreenSaverDate(System.currentTimeMillis());
        }
    }
}
