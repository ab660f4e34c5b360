/*
 * Lets a logged-in user change a six-digit PIN. The button checks the three PinView entries on the
 * device, then passes the old PIN, the new PIN and the stored login email to the shared connection
 * service. That service answers through the RegistrationUser callback object built in onCreate.
 * changePassword reacts to the reply code: on success it requests logout and opens
 * SuccessMessageActivity; a failed attempt shows the attempt count; an invalid PIN offers a route
 * to ForgetPinActivity and also logs out. The context and service come from MapsMarkerActivity's
 * static fields, so those must be set before this activity starts.
 */
package com.galbevio.callerapp.LoginSignup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.util.PreferencesUtils;
import com.chaos.view.PinView;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public class ChangePinActivity extends AppCompatActivity {

    /**
     * Context taken from MapsMarkerActivity; used only to launch ForgetPinActivity from the
     * invalid-PIN dialog.
     */
    private Context mapsContext;
    private AppCompatButton btnChangePin;
    private EditText txtEmail;
    /**
     * One callback object serves both the changePin request and the logout requests sent after it,
     * so both replies arrive here, in changePassword and isLogout.
     */
    private RegistrationUser registrationUser;
    private ImageView closeChangePin;
    /**
     * A single Dialog reused by every showNegativePopup call; its content view is replaced on each
     * call.
     */
    private Dialog epicDialog;
    private PinView pinOld;
    private PinView pinNew;
    private PinView pinConfirm;
    private GalbevioCallerService mConnService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pin);
        // Both values are read once here, so a service replaced later in MapsMarkerActivity is not
        // seen by this instance.
        mapsContext = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;
        btnChangePin = findViewById(R.id.btnChangePin);
        txtEmail = findViewById(R.id.txtEmailForget);
        closeChangePin = findViewById(R.id.closeChangePin);
        epicDialog = new Dialog(this);
        pinOld = findViewById(R.id.pin_view_old);
        pinNew = findViewById(R.id.pin_view_new);
        pinConfirm = findViewById(R.id.pin_view_Confirm);
        // Only isLogout and changePassword act on replies; the other callbacks are left empty
        // because this screen sends no such requests.
        registrationUser = new RegistrationUser() {
            @Override
            public void setEmailAddress(String data) {

            }

            @Override
            public void setPinToUser(String data) {

            }

            @Override
            public void checkEmailAndPin(String data) {

            }

            @Override
            public void checkVerifyPin(String data, String attempt) {

            }

            @Override
            public void isLogin(String data) {

            }

            @Override
            public void isLogout(String data) {
                // Replies are enum constant names compared as strings; a code matching neither
                // branch is ignored.
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(data)) {
                    showNegativePopup("",getResources().getString(R.string.server_error),getResources().getString(R.string.server_error_desc));
                }
                else if (PaymentUserResponseCodes.LOGOUT_SUCCESS.name().equals(data)) {
                        // Clearing both the logged-in flag and the stored email leaves no
                        // logged-in user in preferences.
                        PreferencesUtils.storeUserIsLogged(getApplicationContext(), false);
                        PreferencesUtils.storeEmailLoggedUser(getApplicationContext(), null);
                }
            }

            @Override
            public void changePassword(String data, String attempt) {
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(data)) {
                    showNegativePopup("",getResources().getString(R.string.server_error),getResources().getString(R.string.server_error_desc));
                }
                else if (PaymentUserResponseCodes.PIN_CHANGED_SUCCESSFULLY.name().equals(data)) {
                    getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
                    // The logout reply comes back through isLogout above, which clears the stored
                    // login. SuccessMessageActivity is started without waiting for that reply.
                    mConnService.logout(registrationUser);
                    Intent intent = new Intent(getApplicationContext(), SuccessMessageActivity.class);
                    startActivity(intent);
                    finish();
                } else if (PaymentUserResponseCodes.LOGIN_ATTEMPT_FAIL.name().equals(data)) {
                    // The attempt value from the server is put into the PIN_ATTEMPT format string
                    // and shown as the popup's attempt line, for example an attempt of "2" fills
                    // that placeholder.
                    String txt = getString(R.string.PIN_ATTEMPT, attempt);
                    showNegativePopup(txt,getResources().getString(R.string.changePinTitle),getResources().getString(R.string.changePinTitle_desc));
                }else if(PaymentUserResponseCodes.PIN_INVALID.name().equals(data)){
                    // The dialog is shown and logout is requested together, so a user who cancels
                    // the dialog stays on this screen with a logout already sent.
                    buildAlertDialogInvlaidPin();
                    mConnService.logout(registrationUser);
                }
            }

            @Override
            public void loginUser(String data, String login_attempt_fail) {

            }
        };
        btnChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field must hold exactly 6 characters; any shorter field leads to the
                // empty-data popup and no request. Lengths are checked on the raw text, while the
                // trimmed text is what gets sent.
                if (pinOld.getText().toString().length() == 6 && pinNew.getText().toString().length() == 6 && pinConfirm.getText().toString().length() == 6) {
                    // For example, new "123456" with confirm "123465" shows the mismatch popup and
                    // nothing is sent.
                    if (pinNew.getText().toString().equals(pinConfirm.getText().toString())) {
                        // The email is read from preferences at click time, so it is the one
                        // stored at login.
                        mConnService.changePin(pinOld.getText().toString().trim(), pinNew.getText().toString().trim(), registrationUser,PreferencesUtils.getEmailLoggedUser(getApplicationContext()));
                    } else {
                        showNegativePopup("",getResources().getString(R.string.pinAndConfirmPinNotEquels),getResources().getString(R.string.pinAndConfirmPinNotEquels_desc));

                    }

                } else {
                    showNegativePopup("",getResources().getString(R.string.emptyDataForLogin),getResources().getString(R.string.emptyDataForLogin_desc));

                }
            }
        });
        closeChangePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }


    /**
     * Returns to MapsMarkerActivity and finishes this activity so it does not stay on the back
     * stack.
     */
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(getApplicationContext(), MapsMarkerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through goBack, and super.onKeyDown still runs afterward, so the
        // default back handling also applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void buildAlertDialogInvlaidPin(){

        // The dialog cannot be cancelled, so the user must pick a button. Positive opens
        // ForgetPinActivity and finishes this screen; negative only dismisses.
        new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.invladiPinTitle))
                .setMessage(getString(R.string.descPinInvlaid))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btnResetPinOK), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
                        Intent intent = new Intent(mapsContext, ForgetPinActivity.class);
                        startActivity(intent);
                        finish();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();

    }
    /**
     * Each of the three texts is shown only when it is non-empty; "" hides its view. For example,
     * ("", title, desc) hides the attempt line. Arguments must not be null, because equals is
     * called on them.
     */
    private void showNegativePopup(String attempt, String title, String desc) {
        ImageView closePopupNeg;
        TextView attempNeg;
        TextView titleNeg;
        TextView descNeg;
        // Setting the layout again inflates fresh views, so texts and listeners from an earlier
        // popup are not carried over.
        epicDialog.setContentView(R.layout.popup_negative);
        closePopupNeg = epicDialog.findViewById(R.id.closePopupNeg);
        attempNeg = epicDialog.findViewById(R.id.attempNeg);
        titleNeg = epicDialog.findViewById(R.id.titleNeg);
        descNeg = epicDialog.findViewById(R.id.descNeg);
        if (!attempt.equals("")) {
            attempNeg.setText(attempt);
            attempNeg.setVisibility(View.VISIBLE);
        } else {
            attempNeg.setVisibility(View.GONE);
        }
        if (!title.equals("")) {
            titleNeg.setText(title);
            titleNeg.setVisibility(View.VISIBLE);
        } else {
            titleNeg.setVisibility(View.GONE);
        }
        if (!desc.equals("")) {
            descNeg.setText(desc);
            descNeg.setVisibility(View.VISIBLE);
        } else {
            descNeg.setVisibility(View.GONE);
        }

        closePopupNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epicDialog.dismiss();
            }
        });
        // The transparent window background leaves only the popup layout's own drawing visible.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();

    }
}
