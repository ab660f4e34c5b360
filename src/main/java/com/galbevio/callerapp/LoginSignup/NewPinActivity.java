/*
 * Sets a new six-character PIN for the email passed in the EMAIL_MESSAGE extra. The verify button
 * requires both PIN fields to be exactly 6 characters and equal, then sends the trimmed PIN, a
 * RegistrationUser callback and the email to the shared service. The callback's setPinToUser turns
 * the response code into a server-error popup or a move to SuccessMessageRegActivity carrying the
 * same email, and checkVerifyPin shows a confirmation dialog. Context and service are read from
 * MapsMarkerActivity statics, which must be set before this screen opens.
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

public class NewPinActivity extends AppCompatActivity {
    private Context context;
    private GalbevioCallerService mConnService;
    private AppCompatButton btnVerifyPin;
    private PinView pinNew;
    private PinView pinNewConfirm;
    private RegistrationUser registrationUser;
    /**
     * Email from the launching intent; null if the extra was absent, and forwarded unchanged to
     * the service and to the success screen.
     */
    private String email;
    private Dialog epicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_customer_pin);

        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;

        pinNew = findViewById(R.id.newpin);
        pinNewConfirm = findViewById(R.id.newpin_Confirm);
        btnVerifyPin = findViewById(R.id.btnNewVerifyPin);
        epicDialog = new Dialog(this);
        //after verify email and pin for pass reset
        //here we received email and after that put new pin
        Intent intent = getIntent();
        // The email must be stored here before any click, since both the service call and the
        // success intent read it through getEmail.
        setEmail(intent.getStringExtra("EMAIL_MESSAGE"));

        registrationUser = new RegistrationUser() {
            @Override
            public void setEmailAddress(String email) {
            }

            @Override
            public void changePassword(String email, String pin) {
            }

            @Override
            public void setPinToUser(String responseCode) {
                // SERVER_ERROR and PIN_CHANGED_FAIL both show the same server-error popup; any
                // other code, including null, shows nothing.
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(responseCode)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
                } else if (PaymentUserResponseCodes.PIN_CHANGED_SUCCESSFULLY.name().equals(responseCode)) {
                     // On success the same email goes on to the success screen and this one is
                     // finished, so back does not return to PIN entry.
                     Intent intent = new Intent(context, SuccessMessageRegActivity.class);
                     intent.putExtra("EMAIL_MESSAGE",getEmail());
                     startActivity(intent);
                     finish();
                } else if (PaymentUserResponseCodes.PIN_CHANGED_FAIL.name().equals(responseCode)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));

                }
            }

            @Override
            public void checkEmailAndPin(String email) {

            }

            @Override
            public void loginUser(String responseCode, String pin) {

            }

            @Override
            public void isLogin(String responseCode) {

            }

            @Override
            public void isLogout(String responseCode) {

            }

            @Override
            public void checkVerifyPin(String email, String pin) {
                // Ignores its email and PIN arguments and only shows the confirmation dialog.
                buildAlertDialogOk();
            }
        };

        btnVerifyPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length is checked before equality, so a mismatch is reported only when both
                // fields hold 6 characters; e.g. 123456 with 12345 gives the empty-data popup,
                // 123456 with 654321 the mismatch popup.
                if (pinNew.getText().toString().length() != 6 || pinNewConfirm.getText().toString().length() != 6) {
                    showNegativePopup("", getResources().getString(R.string.emptyDataForLogin), getResources().getString(R.string.emptyDataForLogin_desc));
                }else{
                    if(pinNew.getText().toString().equals(pinNewConfirm.getText().toString())){
                        // Only the first field is sent; at this point it equals the confirmation
                        // field.
                        mConnService.setPin(pinNew.getText().toString().trim(), registrationUser, getEmail());
                    }else{
                        showNegativePopup("", getResources().getString(R.string.pinAndConfirmPinNotEquels), getResources().getString(R.string.pinAndConfirmPinNotEquels_desc));

                    }
                }
            }
        });

    }

    /**
     * Same rules as the login screen's popup: arguments must be non-null, and an empty one hides
     * its view.
     */
    private void showNegativePopup(String attempt, String title, String desc) {
        epicDialog.setContentView(R.layout.popup_negative);
        ImageView closeimg = epicDialog.findViewById(R.id.closePopupNeg);
        TextView attemptPopup = epicDialog.findViewById(R.id.attempNeg);
        TextView titlePopup = epicDialog.findViewById(R.id.titleNeg);
        TextView descPopup = epicDialog.findViewById(R.id.descNeg);

        if (!attempt.equals("")) {
            attemptPopup.setText(attempt);
            attemptPopup.setVisibility(View.VISIBLE);
        } else {
            attemptPopup.setVisibility(View.GONE);
        }

        if (!title.equals("")) {
            titlePopup.setText(title);
            titlePopup.setVisibility(View.VISIBLE);
        } else {
            titlePopup.setVisibility(View.GONE);
        }

        if (!desc.equals("")) {
            descPopup.setText(desc);
            descPopup.setVisibility(View.VISIBLE);
        } else {
            descPopup.setVisibility(View.GONE);
        }

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                epicDialog.dismiss();
            }
        });
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

    /**
     * Reapplies AppTheme, then uses onBackPressed for the default back navigation instead of
     * starting a screen explicitly.
     */
    private void goBack() {
        NewPinActivity.this.getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // goBack already calls onBackPressed, so the key is consumed here.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancelable confirmation with the R.raw.ok animation; its single button only dismisses it.
     */
    private void buildAlertDialogOk(){
        new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.verifyTitle))
                .setMessage(getString(R.string.descVerify))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.btnOKExit), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .setAnimation(R.raw.ok)
                .build()
                .show();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

}
