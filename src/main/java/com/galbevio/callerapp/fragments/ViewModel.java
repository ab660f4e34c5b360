/*
 * Derives the caption, colours, enabled flags and visibility of the drive-status floating button
 * and its companion buttons from one drive request status plus live state read through the map
 * activity's caller service. setStatus pushes the status in, and every bindable getter recomputes
 * from it on each read with nothing cached. update forces a refresh when service data such as
 * postponement, driver minutes or socket state changes while the status stays the same. Banned
 * customers get the cancel colours by default and always see the info button.
 */
package com.galbevio.callerapp.fragments;

import android.content.res.Resources;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.galbevio.callerapp.BR;
import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.enums.DriveRequestStatus;
import com.galbevio.util.PreferencesUtils;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

public class ViewModel extends BaseObservable {
    /**
     * Supplies resources, the theme, the hotel-app flag and the caller service whose drive data
     * several getters read.
     */
    private MapsMarkerActivity activity;
    /**
     * Null means no request yet: the caption is empty, colours fall back to their defaults and a
     * new drive can be started.
     */
    private DriveRequestStatus status;
    private boolean allowMultipleRequests;

    public ViewModel(MapsMarkerActivity activity) {
        this.activity = activity;
        // Starts false, so while it keeps this value ACCEPTED and RUNNING enable the new-drive
        // button only in the hotel app.
        allowMultipleRequests = false;
    }

    /**
     * Static helpers that push a value onto a FloatingActionButtonExpandable; setContent turns a
     * null caption into an empty string before handing it over.
     */
    public static void  setContent(FloatingActionButtonExpandable fab, String content) {
        fab.setContent(content == null ? "" : content);
    }

    public static void  setBgColor(FloatingActionButtonExpandable fab, int color) {
        fab.setBackgroundButtonColor(color);
    }

    public static void  setTextColor(FloatingActionButtonExpandable fab, int color) {
        fab.setTextColor(color);
    }

    private boolean isPostponed() {
        // Each link of activity, service and drive data is checked, so any missing piece reads as
        // not postponed instead of throwing.
        if (activity == null || activity.getGalbevioCallerService() == null || activity.getGalbevioCallerService().getDriveData() == null)
            return false;
        return activity.getGalbevioCallerService().getDriveData().isPostponed();
    }

    @Bindable
    public int getFabTextColor() {
        Resources resources = activity.getResources();
        // The default text colour depends only on the banned flag; any status in the chain below
        // overrides it, so a banned customer with status ACCEPTED still gets the accepted colour.
        int color = PreferencesUtils.isBannedCustomer(activity) ? R.color.TextinfoDialogCANCELED : R.color.black_overlay;
        if (DriveRequestStatus.EXTERNAL_OPENED.equals(status) || DriveRequestStatus.EXTERNAL_RECEIVED.equals(status))
            color = R.color.TextinfoDialogEXTERNAL;
        else if (DriveRequestStatus.FINISHED.equals(status))
            color = R.color.TextinfoDialogFINISHED;
        else if (DriveRequestStatus.CANCELED.equals(status) || DriveRequestStatus.REJECTED.equals(status))
            color = R.color.TextinfoDialogCANCELED;
        else if (DriveRequestStatus.ACCEPTED.equals(status))
            color = R.color.TextinfoDialogACCEPTED;
        else if (DriveRequestStatus.RUNNING.equals(status))
            color = R.color.TextinfoDialogRUNNINGL;

        // Resolves the chosen resource id against the activity theme and returns the colour value,
        // not the id.
        return resources.getColor(color, activity.getTheme());
    }

    @Bindable
    public String getFabContent() {
        if (status == null)
            return "";
        else if (DriveRequestStatus.EXTERNAL_RECEIVED.equals(status) || DriveRequestStatus.EXTERNAL_OPENED.equals(status)) {
            // Only EXTERNAL_OPENED can show the postponed text; EXTERNAL_RECEIVED shows the
            // waiting text even when the drive data says postponed.
            if (DriveRequestStatus.EXTERNAL_OPENED.equals(status) && isPostponed())
                return activity.getResources().getString(R.string.request_postponed);
            else
                return activity.getResources().getString(R.string.request_sent_please_wait);
        } else if (DriveRequestStatus.ACCEPTED.equals(status)) {
            // Unlike isPostponed, these reads have no null checks, so ACCEPTED must only be set
            // while the service and its drive data exist.
            Integer driverNumber = activity.getGalbevioCallerService().getDriveData().getDriverNumber();
            Integer minutes = activity.getGalbevioCallerService().getDriveData().getMinutes();
            // Without minutes the no-time pattern is formatted with the driver number alone;
            // otherwise, for example, driver 12 and minutes 5 are passed to request_accepted in
            // that order.
            if (minutes == null)
                return String.format(activity.getResources().getString(R.string.request_accepted_no_time), driverNumber);
            return String.format(activity.getResources().getString(R.string.request_accepted), driverNumber, minutes);
        } else if (DriveRequestStatus.RUNNING.equals(status))
            return activity.getResources().getString(R.string.drive_runnning);
        else if (DriveRequestStatus.FINISHED.equals(status))
            return activity.getResources().getString(R.string.drive_finished);
        else if (DriveRequestStatus.CANCELED.equals(status))
            return activity.getResources().getString(R.string.drive_canceled);
        else if (DriveRequestStatus.REJECTED.equals(status))
            return activity.getResources().getString(R.string.drive_rejected);
        // Any other status value also gives an empty caption.
        return "";
    }

    /**
     * Mirrors getFabTextColor for the background: banned customers default to the cancel
     * background, others to galbevio_yellow, and the same status chain overrides that default.
     */
    public int getFabBgColor() {
        Resources resources = activity.getResources();
        int color = PreferencesUtils.isBannedCustomer(activity) ? R.color.infoDialogCANCELED : R.color.galbevio_yellow;
        if (DriveRequestStatus.EXTERNAL_OPENED.equals(status) || DriveRequestStatus.EXTERNAL_RECEIVED.equals(status))
            color = R.color.infoDialogEXTERNAL;
        else if (DriveRequestStatus.FINISHED.equals(status))
            color = R.color.infoDialogFINISHED;
        else if (DriveRequestStatus.CANCELED.equals(status) || DriveRequestStatus.REJECTED.equals(status))
            color = R.color.infoDialogCANCELED;
        else if (DriveRequestStatus.ACCEPTED.equals(status))
            color = R.color.infoDialogACCEPTED;
        else if (DriveRequestStatus.RUNNING.equals(status))
            color = R.color.infoDialogRUNNINGL;
        return resources.getColor(color, activity.getTheme());
    }

    public void setStatus(DriveRequestStatus status) {
        this.status = status;
        // BR._all marks every bindable property as changed, since caption, colours and button
        // states all derive from status.
        notifyPropertyChanged(BR._all);
    }

    private boolean isSocketConnected() {
        // False when the activity or service is missing; only the info-button visibility uses it.
        return activity != null && activity.getGalbevioCallerService() != null && activity.getGalbevioCallerService().isSocketConnected();
    }

    @Bindable
    public boolean isEnabledBtnNewDrive() {
        // Worked cases: null, FINISHED or CANCELED enable the button; REJECTED does not;
        // EXTERNAL_OPENED enables it only once postponed; the hotel app enables it for any status.
        return (status == null
            || isHotelApp()
            || (DriveRequestStatus.ACCEPTED.equals(status) && allowMultipleRequests)
            || (DriveRequestStatus.RUNNING.equals(status)) && allowMultipleRequests
            || DriveRequestStatus.FINISHED.equals(status)
            || DriveRequestStatus.CANCELED.equals(status)
            || (DriveRequestStatus.EXTERNAL_OPENED.equals(status) && isPostponed())
        );
    }

    @Bindable
    public int getVisibleBtnCancelDrive() {
        // Visible for ACCEPTED, EXTERNAL_RECEIVED and a not-postponed EXTERNAL_OPENED, outside the
        // hotel app only; INVISIBLE keeps the button's layout space, unlike GONE.
        boolean condition = (DriveRequestStatus.ACCEPTED.equals(status)
                || DriveRequestStatus.EXTERNAL_RECEIVED.equals(status)
                || (DriveRequestStatus.EXTERNAL_OPENED.equals(status) && !isPostponed())
        ) && !isHotelApp();
        return condition ? View.VISIBLE : View.INVISIBLE;
    }

    @Bindable
    public boolean isEnabledBtnCancelDrive() {
        // Narrower than the visibility rule: with EXTERNAL_OPENED not postponed the cancel button
        // is shown but disabled.
        return (DriveRequestStatus.ACCEPTED.equals(status)
                || DriveRequestStatus.EXTERNAL_RECEIVED.equals(status)) && !isHotelApp();
    }

    @Bindable
    public int getVisibleBtnInfo() {
        // Banned customers see the button whatever the connection or status.
        if (PreferencesUtils.isBannedCustomer(activity))
            return View.VISIBLE;
        // The condition hides the button; it holds only with a connected socket and a status
        // outside the listed set, which has three values in the hotel app and six elsewhere.
        // Outside the hotel app, for example, a connected socket with REJECTED or null hides it,
        // FINISHED shows it, and a dropped socket shows it for any status.
        boolean condition = isSocketConnected() && (
            (isHotelApp() && !(
                    DriveRequestStatus.EXTERNAL_RECEIVED.equals(status)
                    || DriveRequestStatus.EXTERNAL_OPENED.equals(status)
                    || DriveRequestStatus.ACCEPTED.equals(status)
                )
            )
            || (!isHotelApp() && !(
                    DriveRequestStatus.EXTERNAL_RECEIVED.equals(status)
                    || DriveRequestStatus.EXTERNAL_OPENED.equals(status)
                    || DriveRequestStatus.ACCEPTED.equals(status)
                    || (DriveRequestStatus.RUNNING.equals(status) && !isHotelApp())
                    || (DriveRequestStatus.FINISHED.equals(status) && !isHotelApp())
                    || DriveRequestStatus.CANCELED.equals(status)
                    )
            )

        );
        return condition ? View.INVISIBLE : View.VISIBLE;
    }

    public void update()  {
        // Recomputes all bindings without touching status, for when service-side state read by the
        // getters has changed.
        notifyPropertyChanged(BR._all);
    }

    private boolean isHotelApp() {
        // Assumes activity is non-null; the getters that call this do not apply the null checks
        // isPostponed uses.
        return activity.isHotelApp();
    }

    @Bindable
    public int getVisibleBtnHotelCancel() {
        // Missing service or drive data, or a null drive id, keeps the button invisible.
        boolean condition = isHotelApp() && activity.getGalbevioCallerService() != null && activity.getGalbevioCallerService().getDriveData() != null
                && activity.getGalbevioCallerService().getDriveData().getDriveId() != null;
        return condition ? View.VISIBLE : View.INVISIBLE;
    }
}
