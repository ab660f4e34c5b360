/*
 * Confirms a payment by PIN: onCreate reads the price and drive-request id from the launching
 * intent, puts the price into the description text, and wires the pay and close buttons. Once a
 * 6-character PIN is entered, price, PIN and id go to the shared service and the screen finishes
 * straight away without waiting for a result. Close and the back key return to the map screen
 * through goBack. Popups are built inside runOnUiThread and shown only while the activity is not
 * finishing.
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
import com.galbevio.callerapp.iPayCallback;
import com.galbevio.svc.GalbevioCallerService;
import com.chaos.view.PinView;

/**
 * Collects a 6-character PIN to confirm a payment. The amount and drive-request id arrive as PRICE and
 * DEVICEID extras.
 */
public class PaymentActivity extends AppCompatActivity {
    private ImageView closePayment;
    private AppCompatButton btnPayment;
    private TextView payment_description;
    private PinView pin_view_payment;
    private Context context;
    private GalbevioCallerService mConnService;
    private Dialog epicDialog;
    /**
     * Kept as the PRICE extra string; it is formatted into the description and also sent as-is to
     * the service.
     */
    private String price;
    private String driveRequestId;
    private iPayCallback ipaycallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_dialog);

        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;

        payment_description = findViewById(R.id.payment_description);
        pin_view_payment = findViewById(R.id.pin_view_payment);
        btnPayment = findViewById(R.id.btnPayment);
        closePayment = findViewById(R.id.closePayment);

        //popup
        epicDialog = new Dialog(this);

        Intent intent = getIntent();
        setPrice(intent.getStringExtra("PRICE"));
        setDriveRequestId(intent.getStringExtra("DEVICEID"));

        // The price fills the single argument of the paymentDesc format string.
        String paymenText = getString(R.string.paymentDesc, getPrice());
        payment_description.setText(paymenText);

        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the PIN length is checked; this popup shows just a title because attempt
                // and description are passed empty.
                if (pin_view_payment.getText().toString().length() != 6) {
                    showNegativePopup("", getResources().getString(R.string.emptyDataForPayment), "");
                } else {
                    // The request is handed off and the screen finished at once, so no payment
                    // result is shown here.
                    mConnService.paymentViaIpay(getPrice(),
                            pin_view_payment.getText().toString(), getDriveRequestId());
                    finish();
                }
            }
        });

        closePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    private void showNegativePopup(String attempt, String title, String desc) {
        // Posting to the UI thread lets this be called from any thread; the show below is skipped
        // once finish has been called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
                if (!isFinishing()) {
                    epicDialog.show();
                }
            }
        });

    }

    /**
     * Reapplies AppTheme, starts the map screen from the application context and finishes this
     * one.
     */
    private void goBack() {
        PaymentActivity.this.getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        startActivity(new Intent(getApplicationContext(), MapsMarkerActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the map screen through goBack, and the event is then still passed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plain accessors over the intent extras; the values are null when an extra was absent.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setDriveRequestId(String driveRequestId) {
        this.driveRequestId = driveRequestId;
    }

    public String getDriveRequestId() {
        return driveRequestId;
    }
}
