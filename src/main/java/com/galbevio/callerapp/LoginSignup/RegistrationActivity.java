/*
 * Takes an email address, checks its shape locally and passes it to the shared
 * GalbevioCallerService for registration, then acts on the state string the service reports
 * through a RegistrationUser callback. The service and the context used for intents are read from
 * static fields of MapsMarkerActivity, so that screen must have set them before this one opens. A
 * click checks the trimmed field, and an empty or badly formed address only shows the error popup,
 * so nothing is sent. On USER_CREATED the address saved in sentEmail goes to VerifyActivity under
 * the "EMAIL_MESSAGE" extra and this screen finishes. The close icon and the back key return to
 * LoginActivity.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationActivity extends AppCompatActivity {

    private Context context;
    /**
     * Callback object passed to the service with each registration request. Only setEmailAddress
     * acts on results, and the other callbacks are left empty here.
     */
    private RegistrationUser registrationUser;

    private EditText txtEmail;
    /**
     * One dialog serves every error popup, and each showNegativePopup call loads a fresh popup
     * layout into it.
     */
    private Dialog epicDialog;
    private AppCompatButton btnRegistrationEmail;
    private ImageView closeRegistration;
    private GalbevioCallerService mConnService;
    // The address the last registration was sent for.
    private String sentEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_main);


        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;

        btnRegistrationEmail = findViewById(R.id.btnRegistrationEmail);
        txtEmail = findViewById(R.id.txtEmailReg);
        closeRegistration = findViewById(R.id.closeRegistration);
        epicDialog = new Dialog(this);


        // Maps each known response code name to a popup or to the next screen. A state string that
        // matches none of the four names is ignored.
        registrationUser = new RegistrationUser() {
            @Override
            public void setEmailAddress(String state) {
                // Each comparison calls equals on the constant's name, so a null state falls
                // through every branch instead of throwing.
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(state)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
                } else if (PaymentUserResponseCodes.EMAIL_ALREADY_EXISTS.name().equals(state)) {
                    showNegativePopup("", getResources().getString(R.string.EMAIL_ALREADY_EXISTS), getResources().getString(R.string.EMAIL_ALREADY_EXISTS_desc));
                } else if (PaymentUserResponseCodes.INVALID_EMAIL_ADDRESS.name().equals(state)) {
                    showNegativePopup("", getResources().getString(R.string.mail_is_invalid), getResources().getString(R.string.mail_is_invalid_desc));
                } else if (PaymentUserResponseCodes.USER_CREATED.name().equals(state)){
                    // The address the registration was sent for, whatever the field holds now.
                    Intent intent = new Intent(context, VerifyActivity.class);
                    intent.putExtra("EMAIL_MESSAGE", sentEmail);
                    startActivity(intent);
                    // Finishing drops this form from the back stack. VerifyActivity's back key
                    // starts a new RegistrationActivity instead of returning here.
                    finish();
                }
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
            public void changePassword(String state, String email) {

            }

            @Override
            public void checkEmailAndPin(String state) {

            }

            @Override
            public void checkVerifyPin(String msg, String email) {

            }
        };

        btnRegistrationEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = txtEmail.getText().toString().trim();
                if (email.equals("")) {
                    showNegativePopup("", getResources().getString(R.string.emptyDataForForgetPass), getResources().getString(R.string.emptyDataForForgetPass_desc));
                } else if (isEmailValid(txtEmail.getText().toString().trim())) {
                    // Saved before the request so that the USER_CREATED branch passes on exactly
                    // the address that was submitted.
                    sentEmail = txtEmail.getText().toString().trim();
                    mConnService.setEmailForRegistration(sentEmail, registrationUser);
                } else {
                    showNegativePopup("", getResources().getString(R.string.mail_is_invalid), getResources().getString(R.string.mail_is_invalid_desc));
                }
            }
        });

        closeRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }


    private void goBack() {
        // Applies AppTheme to the application context's theme before leaving, as the other screens
        // in this flow do when they navigate.
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts LoginActivity and finishes this screen, and the event then still
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isEmailValid(String email) {
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }
    /**
     * All three arguments must be non-null because equals is called on each of them. An empty
     * string hides its row, so callers pass "" for the attempt line when there is none.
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
        // The transparent window background lets the popup layout's own shape show.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

}
