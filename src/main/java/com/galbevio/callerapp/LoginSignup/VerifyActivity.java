/*
 * Checks the six-digit code for the email address received in the "EMAIL_MESSAGE" extra by sending
 * it through the shared GalbevioCallerService, then acts on the state string returned to the
 * checkVerifyPin callback. A failed attempt shows the error popup with an attempt line. An expired
 * code opens a dialog whose confirm button calls resetPassword for the same address. Success shows
 * a dialog that cannot be cancelled and leads to NewPinActivity with the address. The service and
 * context come from MapsMarkerActivity's static fields, and the back key opens a new
 * RegistrationActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.svc.GalbevioCallerService;
import com.chaos.view.PinView;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

public class VerifyActivity extends AppCompatActivity {

    private Context context;
    /**
     * Passed to every service call from this screen. Only checkVerifyPin acts on results, so
     * results that arrive through any other callback are ignored here.
     */
    private RegistrationUser registrationUser;

    private AppCompatButton btnVerifyPin;
    private PinView pinView;

    private Dialog epicDialog;
    private GalbevioCallerService mConnService;

    /**
     * The address the code is checked against. It is set once in onCreate from the intent and
     * passed to resetPassword and to NewPinActivity.
     */
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verification_registration);


        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;
        btnVerifyPin = findViewById(R.id.btnVerifyPin);
        pinView = findViewById(R.id.pin_viewVerify);
        epicDialog = new Dialog(this);

        setEmail(getIntent().getStringExtra("EMAIL_MESSAGE"));

        registrationUser = new RegistrationUser() {
            @Override
            public void setEmailAddress(String state) {

            }

            @Override
            public void loginUser(String state, String email) {

            }

            @Override
            public void isLogin(String state) {

            }

            @Override
            public void isLogout(String state) {

            }

            @Override
            public void setPinToUser(String state) {

            }

            @Override
            public void changePassword(String state, String authToken) {

            }

            @Override
            public void checkEmailAndPin(String state) {

            }

            // Each comparison calls equals on the constant's name, so a null msg or an unknown
            // value matches no branch and leaves the screen unchanged.
            @Override
            public void checkVerifyPin(String msg, String attempt) {
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(msg)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
                }else if (PaymentUserResponseCodes.TOKEN_ATTEMPT_FAIL.name().equals(msg)) {
                    // The value the service sent is formatted into PIN_ATTEMPT, not getEmail().
                    String attemp = getString(R.string.PIN_ATTEMPT, attempt);
                    // For example, with attempt "2" the popup shows the PIN_ATTEMPT text formatted
                    // with "2", above the verify-failed title and the login-failed description.
                    showNegativePopup(attemp, getResources().getString(R.string.verifyFailedtitle),getResources().getString(R.string.loginFailedDesc));
                } else if (PaymentUserResponseCodes.TOKEN_EXPIRED.name().equals(msg)) {
                    buildAlertReSendToken();
                } else if (PaymentUserResponseCodes.TOKEN_VERIFIED.name().equals(msg)) {
                    buildAlertDialogOk();
                }
            }
        };

        btnVerifyPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is counted before trimming, so any six characters pass this check and
                // the trimmed value is sent. Anything else, such as five digits, shows the
                // emptyDataForLogin popup and sends nothing.
                if ((pinView.getText().toString().length() == 6)) {
                    mConnService.checkVerifyPin(pinView.getText().toString().trim(), registrationUser, getEmail());
                } else {
                    showNegativePopup("", getResources().getString(R.string.emptyDataForLogin), getResources().getString(R.string.emptyDataForLogin_desc));
                }
            }
        });
    }
    /**
     * Works like the registration screen's popup: every argument must be non-null, and an empty
     * string hides its row.
     */
    private void showNegativePopup(String attemp, String title, String desc) {
        epicDialog.setContentView(R.layout.popup_negative);

        ImageView closePopupNeg = epicDialog.findViewById(R.id.closePopupNeg);
        TextView attempNeg = epicDialog.findViewById(R.id.attempNeg);
        TextView titleNeg = epicDialog.findViewById(R.id.titleNeg);
        TextView descNeg = epicDialog.findViewById(R.id.descNeg);

        if (!attemp.equals("")) {
            attempNeg.setText(attemp);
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
        // The transparent window background lets the popup layout supply its own appearance.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        // Starts a fresh registration form because RegistrationActivity finished itself before it
        // opened this screen.
        Intent intent = new Intent(context, RegistrationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After goBack has started the registration screen, the event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes the verified address on under the same extra key and finishes this screen.
     */
    private void openActivityNewPin() {
        Intent intent = new Intent(context, NewPinActivity.class);
        intent.putExtra("EMAIL_MESSAGE", getEmail());
        startActivity(intent);
        finish();
    }
    /**
     * Cancelable dialog for an expired code. Confirm calls resetPassword with the stored address
     * and this screen's callback, then empties the pin field so that a new code can be typed.
     * Cancel only closes the dialog.
     */
    private void buildAlertReSendToken() {
        MaterialDialog mDialog = new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.tittleDialogVerify))
                .setMessage(getString(R.string.descDialogVerify))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.btnOKVerify), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        mConnService.resetPassword(getEmail(), registrationUser);
                        pinView.getText().clear();
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out, and it opens
     * NewPinActivity before dismissing. R.raw.ok supplies the dialog's animation.
     */
    private void buildAlertDialogOk() {
        MaterialDialog mDialog = new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.verifyTitle))
                .setMessage(getString(R.string.descVerify))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btnOKExit), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        openActivityNewPin();
                        dialogInterface.dismiss();
                    }
                })
                .setAnimation(R.raw.ok)
                .build();
        mDialog.show();
    }
}
