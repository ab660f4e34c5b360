/*
 * Static helpers that build and show one-off dialogs: confirming a request cancellation, rating a
 * finished drive, and offering on SpleshScreen to install or open another app. The first two call
 * GalbevioCallerService and then report to an optional HistoryAdapterCallback. The last two either
 * hand off to another activity and finish SpleshScreen, or call its checkPermission so startup
 * carries on. Each method shows its dialog itself and returns nothing.
 */
package com.galbevio.callerapp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.galbevio.adapters.HistoryAdapterCallback;
import com.galbevio.callerapp.R;
import com.galbevio.svc.GalbevioCallerService;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public class CommonDialogs {

    /**
     * Log tag used when a redirect to another app fails.
     */
    final private static String TAG = "CommonDialogs";

    /**
     * Asks the user to confirm cancelling requestId. On confirmation the service cancels it first,
     * and the callback, if any, is told afterwards with the same id. Choosing the negative button
     * only dismisses.
     */
    public static void buildAlertDialogCancelRequest(Activity activity, GalbevioCallerService service, String requestId, HistoryAdapterCallback callback) {

        new MaterialDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.tittleDialogCancelRequest))
                .setMessage(activity.getResources().getString(R.string.descDialogCancelRequest))
                .setCancelable(true)
                .setPositiveButton(activity.getResources().getString(R.string.btnOKCancelRequest), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        service.cancelRequest(requestId);
                        dialogInterface.dismiss();
                        if (callback != null) {
                            callback.onCancelPositiveResponse(requestId);
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setAnimation(R.raw.cancelrequest)
                .build()
                .show();
    }

    /**
     * Shows the rate_me layout with a rating bar and sends a whole-number rating for driveId. The
     * buttons are created with null listeners and given real ones after show(), because getButton
     * only returns them once the dialog is shown.
     */
    public static void  dialogRateMe(Activity activity, GalbevioCallerService service, String driveId, HistoryAdapterCallback callback) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogThemeCustom);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.rate_me, null);

        alertDialogBuilder.setView(view);

        alertDialogBuilder.setPositiveButton(R.string.rateMeButton, null);
        alertDialogBuilder.setNeutralButton(R.string.ratemeCancelDialog, null);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        final RatingBar ratingBar = view.findViewById(R.id.rateMeDriver_id);

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.galbevio_yellow));

        // listener set after show() so the dialog stays open when no rating was given
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast drops any fraction, so 3.5 stars sends 3. Anything below one star
                // counts as zero and is refused with a toast.
                int rate = (int) ratingBar.getRating();
                if (rate == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.noRate), Toast.LENGTH_SHORT).show();
                } else {
                    // The service is told first, then the callback, and the dialog closes only
                    // after a rating was sent.
                    service.rateDrive(driveId, rate);
                    if (callback != null) {
                        callback.driveRated(driveId, rate);
                    }
                    alertDialog.dismiss();
                }
            }
        });

        // The neutral button only closes the dialog; nothing is sent.
        Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutralButton.setTextColor(activity.getResources().getColor(R.color.colorRed));
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Offers to move to another app through the store. Yes opens a store listing, with setPackage
     * limiting the intent to the store app, and finishes the activity. If starting it throws, for
     * example because no app handles the intent, the error is logged and checkPermission is called
     * just as for No.
     */
    public static void showInstallNewAppDialog(SpleshScreen activity) {

        new MaterialDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.newAppDialogTitle))
                .setMessage(activity.getResources().getString(R.string.installNewAppDialog))
                .setCancelable(true)
                .setPositiveButton(activity.getResources().getString(R.string.btnYes), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + ""));
                            intent.setPackage("com.android.vending");
                            activity.startActivity(intent);
                            // Finishes only after startActivity returns without throwing, so a
                            // failed redirect keeps this activity alive for checkPermission.
                            activity.finish();
                        } catch (Exception e) {
                            Log.d(TAG, "Can not redirect to google play " + e.getMessage());
                            activity.checkPermission();
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.btnNo), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        activity.checkPermission();
                    }
                })
                .build()
                .show();
    }

    /**
     * Offers to open another installed app. Yes fetches its launch intent from PackageManager,
     * starts it and finishes the activity; No, or any failure, calls checkPermission instead.
     */
    public static void showRunNewAppDialog(SpleshScreen activity) {

        new MaterialDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.newAppDialogTitle))
                .setMessage(activity.getResources().getString(R.string.runNewAppDialog))
                .setCancelable(true)
                .setPositiveButton(activity.getResources().getString(R.string.btnYes), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        try {
                            PackageManager pm = activity.getPackageManager();
                            // getLaunchIntentForPackage returns null when no launchable app
                            // matches. The resulting NullPointerException on the next line lands
                            // in the catch, which falls back to checkPermission.
                            Intent intent = pm.getLaunchIntentForPackage("");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (Exception e) {
                            Log.d(TAG, "Can not open new app " + e.getMessage());
                            activity.checkPermission();
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.btnNo), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        activity.checkPermission();
                    }
                })
                .build()
                .show();
    }

}
