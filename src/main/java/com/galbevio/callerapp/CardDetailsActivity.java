/*
 * Shows a card-selection page in a WebView. On creation it borrows the map screen's context and
 * connection service from static fields of MapsMarkerActivity, gives the service a callback, and
 * loads whatever URL the service passes to cardSelect. Back starts MapsMarkerActivity again and
 * finishes this screen.
 */
package com.galbevio.callerapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.svc.GalbevioCallerService;

public class CardDetailsActivity extends AppCompatActivity {

	private WebView ipay_wv;
	private ImageView btnClose;
	private iPayCallback ipayCallback;
	private Context mapsMarkerContext;

	private GalbevioCallerService mConnService;

	@Override
        protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.card_details_ipay);

			// MapsMarkerActivity must already have set its static context and mConnService; this
			// screen reads them rather than creating its own.
			mapsMarkerContext = MapsMarkerActivity.context;

			mConnService = MapsMarkerActivity.mConnService;

			ipay_wv = findViewById(R.id.ipay_webView);
			ipay_wv.getSettings().setJavaScriptEnabled(true);
			ipay_wv.setWebChromeClient(new WebChromeClient());
			// Loading the URL here and returning true keeps link navigation inside this WebView
			// instead of handing it to another app.
			ipay_wv.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading (WebView view, String url){
					view.loadUrl(url);
					return true;
				}
			});

			ipayCallback = new iPayCallback() {
				@Override
				public void cardSelect(String _url) {
					ipay_wv.loadUrl(_url);
				}
			};

			// The WebView stays empty until the service calls cardSelect with a URL.
			mConnService.getCardSelect(ipayCallback);
	}

	private void goBack(){
		// A new MapsMarkerActivity is started from the stored map context rather than returning
		// through the back stack.
		getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
		Intent intent = new Intent(mapsMarkerContext, MapsMarkerActivity.class);
		startActivity(intent);
		finish();
	}

		@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				goBack();
			}
			return super.onKeyDown(keyCode, event);
    }
}
