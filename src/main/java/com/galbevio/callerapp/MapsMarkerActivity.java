/*
 * Ties a map screen to a started, bound background service. onCreate inflates the data-bound
 * layout, builds two listener objects, starts and binds the service, then prepares the map
 * controller, views, click handlers and location permission. When the binder arrives, the activity
 * either asks the service to register or fetches device status, then hands it the
 * RegistrationCallback. Service events return through that callback, which updates the ViewModel,
 * map, banner and dialogs, posting view work with runOnUiThread. Before opening other screens it
 * stores the service, and usually itself, in static fields. Hotel builds, flagged in manifest
 * metadata, open a screen saver after 30 idle seconds.
 */
package com.galbevio.callerapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.galbevio.callerapp.LoginSignup.ForgetPinActivity;
import com.galbevio.callerapp.LoginSignup.LoginActivity;
import com.galbevio.callerapp.LoginSignup.PaymentActivity;
import com.galbevio.callerapp.LoginSignup.RegistrationUser;
import com.galbevio.callerapp.LoginSignup.SuccessMessagePaymentActivity;
import com.galbevio.callerapp.databinding.FragmentCustomerFreeBinding;
import com.galbevio.callerapp.dialog.CallTaxiDialog;
import com.galbevio.callerapp.dialog.CommonDialogs;
import com.galbevio.callerapp.dialog.FavoriteNewDialog;
import com.galbevio.callerapp.dialog.ScreenSaver;
import com.galbevio.callerapp.dialog.SettingsDialog;
import com.galbevio.callerapp.fragments.ViewModel;
import com.galbevio.choosecompany.ChooseTaxiCompany;
import com.galbevio.enums.DriveRequestStatus;
import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.util.MapController;
import com.galbevio.util.PreferencesUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.tuann.floatingactionbuttonexpandable.FloatingActionButtonExpandable;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main map screen. It binds to GalbevioCallerService, reacts to its RegistrationCallback events,
 * and drives the map, the floating menu, login and payment flows, and, in hotel builds, an idle
 * screen saver.
 */
public class MapsMarkerActivity extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener {

	/**
	 * Created in onCreate, but the map fragment is attached to it only in onResume through
	 * setUpMapIfNeeded, so map calls made before the first resume have no map behind them.
	 */
	private MapController mapController;

	/**
	 * Static so that it survives into the callbacks and helper screens. It is set in
	 * onServiceConnected and set to null on disconnect. getAuthorization, requestTaxi,
	 * ismStatusRunning and most handlers use it without a null check, so they need a connected
	 * service.
	 */
	private static GalbevioCallerService galbevioCallerService;
	/**
	 * Set to this activity by setcontext() just before the favorites, history, login, card
	 * details, payment and screen saver screens are started.
	 */
	public static Context context;

	public static final int REQUEST_LOCATION_PERMISSION = 100;
	/**
	 * Request code for the system location-settings prompt started in onFailureListener;
	 * onActivityResult matches on it.
	 */
	protected static final int REQUEST_CHECK_SETTINGS = 0x1;

	/**
	 * True after a click has collapsed the info button. The next click, or the next status change,
	 * expands it again and resets the flag.
	 */
	private boolean isExpandInfoBtn = false;
	private boolean inProgress = false;
	/**
	 * Recomputed on every status change: false for REJECTED, CANCELED, FINISHED or a null status,
	 * true for any other status.
	 */
	private boolean driveInProgress = false;

	private FloatingActionButton btn_myLocation;
	private FloatingActionButton btn_newDrive;
	private FloatingActionButton btn_cancelDrive;
	private FloatingActionButton btn_choose_company;
	private FloatingActionButtonExpandable btn_info;
	private FloatingActionButton btn_action;
	private AppCompatTextView txtNewFavorite;
	private AppCompatTextView txt_MyFavorites;
	private AppCompatTextView txt_listDriver;
	private AppCompatTextView txt_settings;
	private AppCompatTextView txt_logout;
	private AppCompatTextView txt_login;
	private AppCompatTextView txt_cardDetails;
	private AppCompatTextView txt_exitApp;

	/**
	 * Loaded once in setUpActivityView and reused on every menu toggle in animateFab.
	 */
	private Animation fabOpen;
	private Animation fabClose;
	/**
	 * Menu state read by animateFab. It starts false, so the first tap on the action button opens
	 * the menu.
	 */
	private boolean isOpen;
	private View bckgroundDimmer;
	private Animation rotateForward;
	private Animation rotateBackward;

	/**
	 * Copy of galbevioCallerService, refreshed by setGalbevioCallerService() just before another
	 * activity is started.
	 */
	public static GalbevioCallerService mConnService;

	/**
	 * Passed to the service's logout call; its isLogin and isLogout answers update the stored
	 * login flag and the login label.
	 */
	private RegistrationUser registrationUser;
	/**
	 * Given to the service after binding and passed again with every address lookup, so address
	 * answers, status changes and payment results all arrive here.
	 */
	private RegistrationCallback registrationCallback;

	/**
	 * Last device position; it is the fallback pickup point when the map marker has no custom
	 * position.
	 */
	private LatLng currentLocation;

	/**
	 * Gate for the idle timer: the timer does nothing while this is false. Hotel builds clear it
	 * when a dialog or list opens, and after the screen saver has been shown.
	 */
	private boolean turnOnScreenSaver;
	/**
	 * Time of the last user interaction in milliseconds, refreshed by onUserInteraction; idle time
	 * is measured from it.
	 */
	private long ScreenSaverDate;
	/**
	 * Null means no idle timer exists. showScreenSaver creates one only when this is null; onPause
	 * shuts it down and sets it to null, so the next onResume builds a fresh timer.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * A single Dialog reused by showNegativePopup; each call replaces its content view, so only
	 * one negative popup is shown at a time.
	 */
	private Dialog epicDialog;

	private InterstitialAd mInterstitialAd;

	private static final String TAG = MapsMarkerActivity.class.getSimpleName();
	/**
	 * Holds the last loaded interstitial; it is cleared when the ad is dismissed, fails to show or
	 * fails to load, and in onDestroy.
	 */
	private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

	/**
	 * Looked up from the layout only inside loadBanner, so showBanner and onDestroy must allow it
	 * to be null.
	 */
	private AdView mAdView;

	private ViewModel viewModel;

	/**
	 * True only in non-hotel builds while the service reports a running status; the new-drive
	 * button uses it to refuse a second request.
	 */
	public boolean ismStatusRunning() {
		return galbevioCallerService.ismStatusRunning() && !isHotelApp();
	}

	public GalbevioCallerService getGalbevioCallerService() {
		return galbevioCallerService;
	}

	/**
	 * Chooses the label from the stored login flag: logged in shows the logout text, otherwise the
	 * login text. It runs on create, on resume, after each login tap and after each login or
	 * logout result.
	 */
	private void setUpLoginBtn() {

		if(PreferencesUtils.getUserIsLogged(getApplicationContext())) {
			txt_login.setText(getString(R.string.txtLogout));
		}else{
			txt_login.setText(getString(R.string.txtLogin));
		}

	}

	/**
	 * Order matters here. The data-bound layout must be set before setUpActivityView looks up
	 * views. The service is bound before the callbacks are built, but Android posts
	 * onServiceConnected to the main thread after onCreate returns, so registrationCallback is
	 * already set when the connection uses it.
	 */
	@SuppressLint("RestrictedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentCustomerFreeBinding fragmentCustomerBinding =
				DataBindingUtil.setContentView(this, R.layout.fragment_customer_free);

		epicDialog = new Dialog(this);

		viewModel =  new ViewModel(this);
		fragmentCustomerBinding.setViewModel(viewModel);

		// In hotel builds the idle clock starts now and the timer is started at once; onResume
		// calls showScreenSaver again, but it only creates a timer when none exists.
		if(isHotelApp()){
			setScreenSaverDate(System.currentTimeMillis());
			setTurnOnScreenSaver(true);
			showScreenSaver();
		}

		startDriverService();

		// Only isLogin and isLogout react. A SERVER_ERROR shows a toast and leaves the stored flag
		// as it was; both methods end by refreshing the login label.
		registrationUser = new RegistrationUser() {
			@Override
			public void isLogout(String resultCode) {
				if(PaymentUserResponseCodes.SERVER_ERROR.name().equals(resultCode)) {
					Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
				}

				// A successful logout also clears the stored email of the logged-in user.
				if(PaymentUserResponseCodes.LOGOUT_SUCCESS.name().equals(resultCode)) {
					PreferencesUtils.storeUserIsLogged(MapsMarkerActivity.this.getApplicationContext(), false);
					PreferencesUtils.storeEmailLoggedUser(MapsMarkerActivity.this.getApplicationContext(), null);
				}
				setUpLoginBtn();
			}

			@Override
			public void isLogin(String resultCode) {
				if(PaymentUserResponseCodes.SERVER_ERROR.name().equals(resultCode)) {
					Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
				}

				if(PaymentUserResponseCodes.CUSTOMER_LOGGED_IN.name().equals(resultCode)) {
					PreferencesUtils.storeUserIsLogged(MapsMarkerActivity.this.getApplicationContext(), true);
				}

				if(PaymentUserResponseCodes.CUSTOMER_LOGGED_OUT.name().equals(resultCode)) {
					PreferencesUtils.storeUserIsLogged(MapsMarkerActivity.this.getApplicationContext(), false);
				}
				setUpLoginBtn();
			}

			@Override
			public void checkEmailAndPin(String resultCode) {

			}

			@Override
			public void loginUser(String cardList, String dafaultDevice) {

			}

			@Override
			public void setEmailAddress(String emailChangeSuccess) {

			}

			@Override
			public void checkVerifyPin(String pinChangeSuccess, String emailChangeSuccess) {

			}

			@Override
			public void changePassword(String emailChangeSuccess, String pinChangeSuccess) {

			}

			@Override
			public void setPinToUser(String s) {

			}
		};

		registrationCallback = new RegistrationCallback() {
			@Override
			public void onLocationChanged(final Location location) {
				Log.d(TAG, "onLocationChanged");
				currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
				// The marker is redrawn on the first fix, and on every fix while a non-hotel drive
				// is RUNNING, so it follows the rider. In all other cases a fix only updates
				// currentLocation.
				if (mapController.isFirstLocation() || (!isHotelApp() && galbevioCallerService.getDriveData() != null
						&& galbevioCallerService.getDriveData().getDriveRequestStatus() != null
						&& galbevioCallerService.getDriveData().getDriveRequestStatus().equals(DriveRequestStatus.RUNNING))) {
					mapController.createCustomerMarkerAndClearMaps(currentLocation);
					// Clearing the flag makes later fixes redraw the marker only through the
					// RUNNING condition.
					mapController.setFirstLocation(false);
				}
			}

			@Override
			public void onBannedCustomer(Boolean isBanned) {
				// The ban flag is stored so the new-drive button and the startup check in onCreate
				// can read it later.
				PreferencesUtils.storeBannedCustomer(getApplicationContext(), isBanned);
				updateView();
			}

			@Override
			public void onFailureListener(Exception e) {
				try {
					// The failure is treated as a resolvable settings problem.
					// startResolutionForResult shows the system prompt, and the answer comes back
					// to onActivityResult under REQUEST_CHECK_SETTINGS.
					ResolvableApiException resolvable = (ResolvableApiException) e;
					resolvable.startResolutionForResult(MapsMarkerActivity.this, REQUEST_CHECK_SETTINGS);
				} catch (IntentSender.SendIntentException sendEx) {
					// Ignore the error.
				}
			}

			@Override
			public void refreshMarker() {
				refreshLocation();
			}

			@Override
			public void onAddressNotFound(String fullAddress) {
				// The popup text is the not-found description with the looked-up address appended.
				String address = getResources().getString(R.string.address_not_found_desc) + fullAddress;
				showNegativePopup("", getResources().getString(R.string.address_not_found), address);
			}

			@Override
			public void onStatusChanged() {

				// Posted to the UI thread because it changes views and the map.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewModel.setStatus(getGalbevioCallerService().getDriveData().getDriveRequestStatus());
						viewModel.update();

						if (isExpandInfoBtn) {
							btn_info.expand(true);
							setExpandInfoBtn(false);
						}

						// The constants sit on the left of equals, so a null status reaches the
						// final null test instead of throwing. For example, ACCEPTED gives
						// disabled false and driveInProgress true, while FINISHED gives disabled
						// true and driveInProgress false.
						boolean disabled = DriveRequestStatus.REJECTED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus()) ||
								DriveRequestStatus.CANCELED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus()) ||
								DriveRequestStatus.FINISHED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus()) ||
								galbevioCallerService.getDriveData().getDriveRequestStatus() == null;
						driveInProgress = !disabled;

						// The same flag is handed to the map controller's disableMarkerDrag.
						mapController.disableMarkerDrag(disabled);

						// RUNNING and ACCEPTED show the banner; CANCELED and FINISHED hide it. Any
						// other status, such as REJECTED, leaves the map and banner as they are
						// and only updates the flags above.
						if(DriveRequestStatus.RUNNING.equals(galbevioCallerService.getDriveData().getDriveRequestStatus())) {
							mapController.removeTaxiMarkerAndPolyline();
							mapController.createCustomerMarkerAndClearMaps(mapController.getCustomLatLng());
							showBanner(true);
						}else if (DriveRequestStatus.CANCELED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus())) {
							mapController.removeTaxiMarkerAndPolyline();
							mapController.createCustomerMarkerAndClearMaps(null);
							showBanner(false);
						} else if (DriveRequestStatus.FINISHED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus())){
							// Hotel builds skip the rating dialog after a finished drive.
							if(!isHotelApp()){
								CommonDialogs.dialogRateMe(MapsMarkerActivity.this, getGalbevioCallerService(), null, null);
							}
							showBanner(false);
						} else if (DriveRequestStatus.ACCEPTED.equals(galbevioCallerService.getDriveData().getDriveRequestStatus())) {
							refreshLocation();
							showBanner(true);
						}
					}
				});
			}

			@Override
			public void updateConnectionInfo() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						viewModel.update();
					}
				});

			}

			@Override
			public void onFailedRequest() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MapsMarkerActivity.this, getString(R.string.network_no_connection), Toast.LENGTH_LONG).show();
					}
				});

			}

			@Override
			public void onCustomerLocation(String fullAddress, int type, String comment) {
				// The type is the number sent with getCustomerLocation and returned here. 1 comes
				// from the new-drive button and opens the taxi dialog; 2 comes from the
				// new-favorite entry and opens the favorite dialog; 3 comes from a marker drag and
				// sets the marker title. Any other value is ignored.
				switch (type) {
					case 1: {
						openTaxiCallDialog(fullAddress, comment);
						break;
					}
					case 2: {
						dialogNewFavorite(fullAddress);
						break;
					}
					case 3: {
						setTitleForCustomerMarkerInDragDrop(fullAddress);
						break;
					}
				}
			}

			@Override
			public void setRouting(List points, float bearing) {
				// The route points arrive together with the taxi's bearing and are drawn on the UI
				// thread.
				MapsMarkerActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mapController.setUpRoute(points, bearing);
					}
				});
			}

			@Override
			public void onRequestResponsePayment(PaymentUserResponseCodes code, Map<String, Object> data) {

				// Each code is tested on its own, and a code not listed here shows nothing. A
				// successful payment applies AppTheme to the application context's theme before
				// the success screen starts.
				if(PaymentUserResponseCodes.PAYMENT_SUCCESS.equals(code)) {
					getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
					Intent intent = new Intent(getApplicationContext(), SuccessMessagePaymentActivity.class);
					startActivity(intent);
				}

				if(PaymentUserResponseCodes.PAYMENT_ERROR.equals(code)) {
					showNegativePopup("", getResources().getString(R.string.PAYMENT_ERROR), getResources().getString(R.string.PAYMENT_ERROR_DESC));
				}

				if(PaymentUserResponseCodes.CUSTOMER_LOGGED_OUT.equals(code)) {
					showNegativePopup("", getResources().getString(R.string.CUSTOMER_LOGGED_OUT), getResources().getString(R.string.CUSTOMER_LOGGED_OUT_DESC));
				}

				if(PaymentUserResponseCodes.CUSTOMER_NO_CARD_SELECTED.equals(code)) {
					showNegativePopup("", getResources().getString(R.string.PAYMENT_ERROR), getResources().getString(R.string.customer_no_card_selected));
				}

				if(PaymentUserResponseCodes.PIN_INVALID.equals(code)) {
					buildAlertDialogInvlaidPin(MapsMarkerActivity.this);
				}

				if(PaymentUserResponseCodes.LOGIN_ATTEMPT_FAIL.equals(code)) {
					// The count must arrive as a Double; intValue truncates it, so 2.0 becomes 2
					// and is formatted into the PIN_ATTEMPT text. Without the "attempt" key no
					// popup appears.
					if(data.containsKey("attempt")) {

						Double doubleAttemptCount = (Double) data.get("attempt");
						Integer attemptCount = doubleAttemptCount.intValue();
						String attemptResponse = getString(R.string.PIN_ATTEMPT, attemptCount.toString());
						showNegativePopup(attemptResponse,getResources().getString(R.string.pin_incorrect), getResources().getString(R.string.pin_incorrectDesc));
					}
				}

				if(PaymentUserResponseCodes.SERVER_ERROR.equals(code)) {
					showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
				}
			}

			@Override
			public void onPayment(double priceIpay, String driveRequestId) {
				// The price is passed on as text, for example 12.5 becomes "12.5".
				openPaymentDialog(String.valueOf(priceIpay), driveRequestId);
			}

			@Override
			public void onRegistrationResult(boolean hasRegistered) {
				MapsMarkerActivity.this.onRegistrationResult(hasRegistered);
			}
		};

		setUpMapView();
		setUpActivityView();
		setUpButtonActions();
		setUpLoginBtn();
		requestLocationPermission();

		// A banned customer with no stored first name or number is sent straight to settings at
		// startup. The equals("") tests require both stored values to be non-null.
		if(PreferencesUtils.isBannedCustomer(getApplicationContext()) &&
				(PreferencesUtils.getCustomerFirstName(getApplicationContext()).equals("") ||
						PreferencesUtils.getNumber(getApplicationContext()).equals(""))) {
			openSettingsDialog(PreferencesUtils.getCustomerFirstName(getApplicationContext()), PreferencesUtils.getNumber(getApplicationContext()));
		}
	}

	/**
	 * A null argument falls back to the last device position. Nothing happens if neither exists or
	 * the service is not bound. Otherwise the service is published to mConnService and the company
	 * chooser receives the coordinates as "lat" and "lng" doubles.
	 */
	public void openActivitySelectCompany(LatLng currentLocation){
		if (currentLocation == null) {
			currentLocation = MapsMarkerActivity.this.currentLocation;
		}

		if (currentLocation != null && galbevioCallerService != null) {
			setGalbevioCallerService();
			Intent intent = new Intent(getApplicationContext(), ChooseTaxiCompany.class);
			intent.putExtra("lat", currentLocation.latitude);
			intent.putExtra("lng", currentLocation.longitude);

			startActivity(intent);
		}
	}

	@Override
	public void
	onRequestPermissionsResult(int requestCode,
							   @NonNull String[] permissions,
							   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding to EasyPermissions lets it call the @AfterPermissionGranted method when the
		// grant succeeds.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@AfterPermissionGranted(REQUEST_LOCATION_PERMISSION)
	public void requestLocationPermission() {
		// Both fine and coarse location are requested together; if either is missing, the
		// rationale is shown and both are asked for.
		String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (!EasyPermissions.hasPermissions(this, perms)) {
			// Ask for both permissions
			EasyPermissions.requestPermissions(this, "Please grant the location permission", REQUEST_LOCATION_PERMISSION, perms);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the settings prompt is handled. On OK, location updates are restarted on the
		// service, which must be connected; on cancel, the choice is only logged.
		switch (requestCode) {
			case REQUEST_CHECK_SETTINGS:
				switch (resultCode) {
					case RESULT_OK:
						Log.i(TAG, "User agreed to make required location settings changes.");
						galbevioCallerService.startLocationUpdates();
						break;
					case RESULT_CANCELED:
						Log.i(TAG, "User chose not to make required location settings changes.");
						break;
				}
				break;
		}
	}

    private void setUpMapView() {
		// Only the controller is built here; the map fragment is handed to it in onResume.
		mapController = new MapController(this);

    }

	@Override
	public void onInfoWindowClick(Marker marker) {
	}
	/**
	 * Back never closes the screen directly. The exit dialog asks first and, on OK, stops the
	 * service and finishes.
	 */
	@Override
	public void onBackPressed() {
		buildAlertDialogExit();
	}

    private void setUpActivityView() {

		btn_myLocation = findViewById(R.id.btn_myLocation);
		btn_choose_company = findViewById(R.id.btn_choose_company);
		btn_newDrive = findViewById(R.id.btn_newDrive);
		btn_cancelDrive = findViewById(R.id.btn_cancelDrive);
		btn_info = findViewById(R.id.btn_inf);
		btn_action = findViewById(R.id.btn_action);
		txt_MyFavorites = findViewById(R.id.txt_MyFavorites);
		txt_listDriver = findViewById(R.id.txt_listDriver);
		txt_settings = findViewById(R.id.txt_settings);
		txt_login = findViewById(R.id.btnLogin);
		txt_cardDetails = findViewById(R.id.cardDetails);
		txtNewFavorite = findViewById(R.id.txtNewFavorite);

		// The menu entries start invisible and unclickable; animateFab plays the open and close
		// animations on them and switches their clickability.
		txt_MyFavorites.setVisibility(View.INVISIBLE);
		txt_listDriver.setVisibility(View.INVISIBLE);
		txt_settings.setVisibility(View.INVISIBLE);
		txtNewFavorite.setVisibility(View.INVISIBLE);
		txt_login.setVisibility(View.INVISIBLE);
		txt_cardDetails.setVisibility(View.INVISIBLE);

		// A raised z value keeps the menu entries drawn above neighbouring views with lower
		// elevation.
		txt_MyFavorites.setZ(5f);
		txt_listDriver.setZ(5f);
		txt_settings.setZ(5f);
		txt_login.setZ(5f);
		txt_cardDetails.setZ(5f);
		txtNewFavorite.setZ(5f);

		fabOpen = AnimationUtils.loadAnimation(MapsMarkerActivity.this,R.anim.fab_open);
		fabClose= AnimationUtils.loadAnimation(MapsMarkerActivity.this,R.anim.fab_close);

		bckgroundDimmer = findViewById(R.id.background_dimmer);
		rotateForward = AnimationUtils.loadAnimation(MapsMarkerActivity.this,R.anim.fab_forward);
		rotateBackward= AnimationUtils.loadAnimation(MapsMarkerActivity.this,R.anim.fab_backward);

		// In multi-company builds with no stored company id, new-drive and menu buttons stay
		// hidden until refreshLocation finds an id and shows them again.
		if(isMultiCopmany() && PreferencesUtils.getSelectCompanyId(getApplicationContext()).equals("")){
			btn_newDrive.setVisibility(View.GONE);
			btn_action.setVisibility(View.GONE);
		}

    }

	private void setUpButtonActions() {

		btn_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				animateFab();
			}
		});



		txt_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isHotelApp()) {
					setTurnOnScreenSaver(false);
				}

				openSettingsDialog(PreferencesUtils.getCustomerFirstName(getApplicationContext()), PreferencesUtils.getNumber(getApplicationContext()));
				// Blocks repeated taps while the dialog is open. animateFab makes the entry
				// clickable again when the menu reopens, and getTxt_settings exposes it to other
				// code.
				v.setClickable(false);
			}
		});

		txtNewFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The marker's custom position is preferred over the last fix. Type 2 makes the
				// answer open the new-favorite dialog. If neither position exists, nothing is
				// sent, yet the entry is still made unclickable below.
				LatLng location = mapController.getCustomLatLng();
				if (location == null) {
					location = currentLocation;
				}

				if (location != null) {

					getGalbevioCallerService().getCustomerLocation(getRegistrationCallback(), getAuthorization(), 2, "", String.valueOf(location.latitude), String.valueOf(location.longitude));

				}
				v.setClickable(false);
			}
		});

		txt_MyFavorites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFavoriteListActivity();
			}
		});

		txt_listDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHistoryListActivity();
			}
		});

		// Login and card details get handlers only in non-hotel ipay builds; in other builds
		// tapping them does nothing, and animateFab never animates them.
		if(!isHotelApp() && isIpayApp()) {
			txt_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if(PreferencesUtils.getUserIsLogged(getApplicationContext())) {
						openDialogLogout();
					}else{
						openLoginActivity();
					}
					// This runs before the logout answer or the login screen returns, so the label
					// keeps the old state until isLogout, isLogin or onResume refreshes it.
					setUpLoginBtn();
				}
			});

			txt_cardDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PreferencesUtils.getUserIsLogged(getApplicationContext())) {
						openCardDetailsActivity();
					} else {
						buildAlertIsLogin();
					}
				}
			});
		}

		findViewById(R.id.btn_inf).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the info button: a collapsed button (flag true) expands and clears the
				// flag, an expanded one collapses and sets it.
				if (isExpandInfoBtn) {
					btn_info.expand(true);
					setExpandInfoBtn(false);
				} else {
					btn_info.collapse(true);
					setExpandInfoBtn(true);
				}
			}
		});

		findViewById(R.id.btn_cancelDrive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling goes through a confirmation dialog that receives the service.
				CommonDialogs.buildAlertDialogCancelRequest(MapsMarkerActivity.this, getGalbevioCallerService(), null, null);
			}
		});

		btn_newDrive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: ban, then a running drive, then a position. On each
				// early return the button stays clickable; it is made unclickable only after a
				// type 1 lookup has been sent, and getBtn_newDrive exposes it for re-enabling.
				if (PreferencesUtils.isBannedCustomer(getApplicationContext())) {
					Toast.makeText(MapsMarkerActivity.this, getString(R.string.banned_customer), Toast.LENGTH_LONG).show();
					if(PreferencesUtils.getCustomerFirstName(getApplicationContext()).equals("") ||
							PreferencesUtils.getNumber(getApplicationContext()).equals("")) {
						openSettingsDialog(PreferencesUtils.getCustomerFirstName(getApplicationContext()), PreferencesUtils.getNumber(getApplicationContext()));
					}
					return;
				} else {
					if(ismStatusRunning()) {
						Toast.makeText(MapsMarkerActivity.this, getString(R.string.runningStatusError), Toast.LENGTH_LONG).show();
						return;
					}

					LatLng location = mapController.getCustomLatLng();
					if (location == null) {
						location = currentLocation;
					}

					if (location != null) {
						setInProgress(true);
						getGalbevioCallerService().getCustomerLocation(getRegistrationCallback(), getAuthorization(), 1, "", String.valueOf(location.latitude), String.valueOf(location.longitude));
					} else {
						Toast.makeText(MapsMarkerActivity.this, getString(R.string.Error_find_location), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				v.setClickable(false);
			}
		});

		btn_myLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Recentres the map for the current status, then asks the service to fetch the
				// device status again.
				refreshLocation();
				galbevioCallerService.fetchCustomerDeviceStatus(true, false);
			}
		});

		btn_choose_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivitySelectCompany(currentLocation);
			}
		});


    }

	private void openCardDetailsActivity() {
		// The static context and service are published before the card details screen starts.
		setcontext();
		setGalbevioCallerService();
		startActivity(new Intent(MapsMarkerActivity.this, CardDetailsActivity.class));
	}

	private void refreshLocation() {
		// Clearing both flags lets the map controller treat the camera and marker as not moved by
		// the user again.
		mapController.setCameraMoved(false);
		mapController.setMarkerMoved(false);

		DriveRequestStatus thisDriveRequestStatus = getGalbevioCallerService().getDriveData().getDriveRequestStatus();
		// External statuses keep the marker and only move the camera. ACCEPTED frames both points.
		// Any other status, including null, redraws the customer marker and clears the map. The
		// service's drive data must not be null.
		if (DriveRequestStatus.EXTERNAL_OPENED == thisDriveRequestStatus || DriveRequestStatus.EXTERNAL_RECEIVED == thisDriveRequestStatus) {

			if (DriveRequestStatus.RUNNING == thisDriveRequestStatus) {
				mapController.setCustomerMarkerLocation(null);
			}

			mapController.getCustomLatLng();
			mapController.animateCamera();
		} else {
			if (DriveRequestStatus.ACCEPTED == thisDriveRequestStatus) {
				mapController.zoomMapInTwoPointer();
			} else {
				mapController.createCustomerMarkerAndClearMaps(null);
			}
		}

		mapController.refreshCustomerMarkerTitle();

		// Shows the buttons hidden in setUpActivityView once a multi-company build has a stored
		// company id.
		if(isMultiCopmany() && !PreferencesUtils.getSelectCompanyId(getApplicationContext()).equals("")){
			btn_newDrive.setVisibility(View.VISIBLE);
			btn_action.setVisibility(View.VISIBLE);
		}

	}

	public boolean isTurnOnScreenSaver() {
		return turnOnScreenSaver;
	}

	public void setTurnOnScreenSaver(boolean turnOnScreenSaver) {
		this.turnOnScreenSaver = turnOnScreenSaver;
	}

	public long getScreenSaverDate() {
		return ScreenSaverDate;
	}

	public void setScreenSaverDate(long screenSaverDate) {
		ScreenSaverDate = screenSaverDate;
	}

	/**
	 * Toggles the menu. Opening shows the dimmer and makes each entry clickable; closing reverses
	 * both. Login and card details take part only in non-hotel ipay builds, the same builds that
	 * gave them handlers.
	 */
	public void animateFab(){
		if (isOpen){
			bckgroundDimmer.setVisibility(View.GONE);
			txtNewFavorite.startAnimation(fabClose);
			txtNewFavorite.setClickable(false);

			txt_MyFavorites.startAnimation(fabClose);
			txt_MyFavorites.setClickable(false);

			txt_listDriver.startAnimation(fabClose);
			txt_listDriver.setClickable(false);

			txt_settings.startAnimation(fabClose);
			txt_settings.setClickable(false);

			// Keeps the login and card entries in step with the builds where they have click
			// handlers.
			if(!isHotelApp() && isIpayApp()) {
				txt_login.startAnimation(fabClose);
				txt_login.setClickable(false);

				txt_cardDetails.startAnimation(fabClose);
				txt_cardDetails.setClickable(false);
			}
			isOpen=false;
		} else {
			bckgroundDimmer.setVisibility(View.VISIBLE);
			txtNewFavorite.startAnimation(fabOpen);
			txtNewFavorite.setClickable(true);

			txt_MyFavorites.startAnimation(fabOpen);
			txt_MyFavorites.setClickable(true);

			txt_listDriver.startAnimation(fabOpen);
			txt_listDriver.setClickable(true);

			txt_settings.startAnimation(fabOpen);
			txt_settings.setClickable(true);

			if(!isHotelApp() && isIpayApp()) {
				txt_login.startAnimation(fabOpen);
				txt_login.setClickable(true);

				txt_cardDetails.startAnimation(fabOpen);
				txt_cardDetails.setClickable(true);
			}

			isOpen=true;
		}

	}

	public void setcontext() {
		context = this;
	}

	/**
	 * Copies the bound service into mConnService; a null is copied as is if the service is
	 * disconnected.
	 */
	public void setGalbevioCallerService() {
		mConnService = galbevioCallerService;
	}

	private void buildAlertDialogExit() {

		new MaterialDialog.Builder(this)
				.setTitle(getString(R.string.tittleDialogExit))
				.setMessage(getString(R.string.descDialogExit))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.btnOKExit),R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						// The service is stopped before finishing; onDestroy then unbinds, which
						// lets the stopped service end.
						stopServiceDriver();
						dialogInterface.dismiss();
						finish();
					}
				})
				.setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.setAnimation(R.raw.close)
				.build()
				.show();
	}

	private void buildAlertIsLogin() {

		// Offered when card details are tapped while logged out; OK opens the login screen.
		new MaterialDialog.Builder(this)
				.setTitle(getString(R.string.tittleDialogLogin))
				.setMessage(getString(R.string.descDialogLogin))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.btnOKLogin),R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						openLoginActivity();
						dialogInterface.dismiss();
					}
				})
				.setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.build()
				.show();
	}

	private void openDialogLogout() {

		new MaterialDialog.Builder(this)
				.setTitle(getString(R.string.tittleDialogLogout))
				.setMessage(getString(R.string.descDialogLogout))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.btnOKLogout),R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						// The logout result arrives asynchronously through
						// registrationUser.isLogout, which updates the stored flags and the label.
						galbevioCallerService.logout(registrationUser);
						dialogInterface.dismiss();
					}
				})
				.setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.build()
				.show();
	}

	private void openTaxiCallDialog(String fullAddress, String comment) {
		// Clearing the flag keeps the idle timer from opening the screen saver over the dialog.
		if(isHotelApp()) {
			setTurnOnScreenSaver(false);
		}
		new CallTaxiDialog(this,fullAddress, comment).show(getSupportFragmentManager(),"request_dialog");
	}

	private void openFavoriteListActivity() {
		if(isHotelApp()) {
			setTurnOnScreenSaver(false);
		}
		setcontext();
		setGalbevioCallerService();
		startActivity(new Intent(MapsMarkerActivity.this, FavoriteList.class));
	}

	private void openHistoryListActivity() {
		setcontext();
		setGalbevioCallerService();

		// Hotel builds show HotelHistoryList; every other build shows HistoryList.
		if(isHotelApp()) {
			setTurnOnScreenSaver(false);
			startActivity(new Intent(MapsMarkerActivity.this, HotelHistoryList.class));
		}else {
			startActivity(new Intent(MapsMarkerActivity.this, HistoryList.class));
		}
	}

	private void openLoginActivity() {
		setcontext();
		setGalbevioCallerService();
		startActivity(new Intent(MapsMarkerActivity.this, LoginActivity.class));
	}

	private void openSettingsDialog(String name, String phoneNumber) {
		// Shown with the same "request_dialog" tag as the taxi and favorite dialogs.
		new SettingsDialog(this, name, phoneNumber).show(getSupportFragmentManager(),"request_dialog");
	}

	private void openPaymentDialog(String price, String driveRequestId) {
		setcontext();
		setGalbevioCallerService();
		Intent i = new Intent(MapsMarkerActivity.this, PaymentActivity.class);
		// The price and the drive request id travel as the "PRICE" and "DEVICEID" extras.
		i.putExtra("PRICE", price);
		i.putExtra("DEVICEID", driveRequestId);
		startActivity(i);
	}

	private void setTitleForCustomerMarkerInDragDrop(String fullAddress) {
		mapController.setTitleForCustomerMarkerInDragDrop(fullAddress);
	}

	private void dialogNewFavorite(String fullAddress) {
		if(isHotelApp()) {
			setTurnOnScreenSaver(false);
		}
		new FavoriteNewDialog(this, fullAddress).show(getSupportFragmentManager(),"request_dialog");
	}

	public boolean isInProgress() {
		return inProgress;
	}

	public void setInProgress(boolean inProgress) {
		this.inProgress = inProgress;
	}

	public RegistrationCallback getRegistrationCallback() {
		return registrationCallback;
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder binder) {
			// The binder is cast to the service's own binder type to reach the instance, which is
			// stored in the static field.
			galbevioCallerService = ((GalbevioCallerService.GalbeVioServiceBinder) binder).getService();
			Log.v(TAG, String.format("Service %s was connected", className));

			// With no stored registration id the service performs a full registration and reports
			// back through onRegistrationResult; otherwise the device counts as already
			// registered.
			if (TextUtils.isEmpty(PreferencesUtils.getGcmRegistrationId(MapsMarkerActivity.this))) {
				galbevioCallerService.performRegistration(registrationCallback);
			} else {
				onRegistrationResult(true);
				// A new registration fetches the status itself once the id is stored; a fetch
				// before that has no id to authorize with.
				galbevioCallerService.fetchCustomerDeviceStatus(false, false);
			}

			// The callback is handed over before location starts, so the first fixes reach
			// onLocationChanged.
			galbevioCallerService.setCallBack(registrationCallback);
			 galbevioCallerService.connectLocationService();
			// Single-company builds never show the company chooser.
			if(!isMultiCopmany()){
				btn_choose_company.setVisibility(View.GONE);
			}
		}

		// The binding stays registered after a disconnect, so onDestroy still unbinds it.
		public void onServiceDisconnected(ComponentName arg0) {
			Log.v(TAG, String.format("Service %s was disconnected", arg0));
			// onResume and onPause check for null here; most other methods assume a connected
			// service.
			galbevioCallerService = null;
		}
	};

	private void startDriverService() {
		Intent bindIntent = new Intent(this, GalbevioCallerService.class);
		// The service is started as well as bound, so unbinding in onDestroy does not end it; only
		// stopServiceDriver does. BIND_AUTO_CREATE creates it if it is not running yet.
		startService(bindIntent);
		bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	public void stopServiceDriver() {
		Intent bindIntent = new Intent(this, GalbevioCallerService.class);
		// Stopping takes effect once no binding remains, that is after onDestroy unbinds.
		stopService(bindIntent);
	}

	public void handleNewLocation(Location location) {
		// An exact repeat of the previous coordinates returns early, so the same fix never redraws
		// the map twice in a row.
		if (currentLocation != null && currentLocation.latitude == location.getLatitude()
				&& currentLocation.longitude == location.getLongitude()) {
			return;
		}

		currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
		DriveRequestStatus requestStatus = getGalbevioCallerService().getDriveData().getDriveRequestStatus();

		// ACCEPTED frames both points; every other status redraws the customer marker and clears
		// the map. The service must be connected and have drive data.
		if (DriveRequestStatus.ACCEPTED == requestStatus) {
			mapController.zoomMapInTwoPointer();
		} else {
			mapController.createCustomerMarkerAndClearMaps(null );
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

        setUpLoginBtn();

		if(isHotelApp()) {
			// Hotel builds keep the screen on while this activity is showing.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

        // The map fragment is attached here, on every resume, after the layout exists.
        mapController.setUpMapIfNeeded((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapController.setCameraMoved(false);
        mapController.setMarkerMoved(false);
		if (galbevioCallerService != null) {
			galbevioCallerService.startLocationUpdates();
		}

		// Restarts the idle timer that onPause shut down; non-hotel builds do nothing here.
		showScreenSaver();
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Hotel builds add the keep-screen-on flag here as well.
		if(isHotelApp()) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (galbevioCallerService != null) {
			galbevioCallerService.stopLocationUpdates();
		}

		// Setting the field to null lets showScreenSaver build a new timer on the next resume.
		if(scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
			scheduledExecutorService = null;
		}
    }

	@Override
	protected void onDestroy() {

		// The ad view and marker animation are released before the superclass runs, then the
		// service is unbound.
		if (mAdView != null) {
			mAdView.destroy();
		}

		if (interstitialAd != null) {
			interstitialAd = null;
		}

		if (mapController != null) {
			mapController.stopMarkerAnimation();
		}

		super.onDestroy();
		if (mConnection != null) {
			unbindService(mConnection);
		}
	}

	public void onRegistrationResult(boolean hasRegistered) {
		// Only a failed registration is reported to the user; success shows nothing.
		if (!hasRegistered) {
			Toast.makeText(this, getString(R.string.unexcpected_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	private void updateView() {
		viewModel.update();
	}

	/**
	 * The token comes from the service, so the service must be connected.
	 */
	public String getAuthorization() {
		return galbevioCallerService.getAuthorization();
	}

    public void requestTaxi(String pickup, String comment, LatLng pickupPosition, List<String> options, Date date, boolean isLater) {
		// The pickup point falls back first to the marker's custom position, then to the last
		// device fix, and may still be null.
		if (pickupPosition == null) {
			pickupPosition = mapController.getCustomLatLng();
			if (pickupPosition == null) {
				pickupPosition = getCurrentLocation();
			}
		}

        // An empty options list is sent as null; for example an empty list becomes null, while a
        // list with one entry is passed unchanged.
        if (options != null && options.size() == 0) {
            options = null;
        }

		galbevioCallerService.requestTaxi(pickup, comment, pickupPosition, options, date, isLater);
    }

    public void newFavorite(String address, String comment, LatLng latLng) {
		galbevioCallerService.newFavorite(address, comment, latLng);
    }

	public void setSettings(String name, String phoneNumber) {
		galbevioCallerService.setSettings(name, phoneNumber, getApplicationContext());
	}

    public void setRegistrationCallback(RegistrationCallback registrationCallback) {
        this.registrationCallback = registrationCallback;
    }

    public void setExpandInfoBtn(boolean expandInfoBtn) {
        isExpandInfoBtn = expandInfoBtn;
    }

	public LatLng getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(LatLng currentLocation) {
		this.currentLocation = currentLocation;
	}

	public MapController getMapController() {
		return mapController;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	public boolean isDriveInProgress() {
		return driveInProgress;
	}

	public void setDriveInProgress(boolean driveInProgress) {
		this.driveInProgress = driveInProgress;
	}

	/**
	 * Reads the manifest metadata on every call. customerType 1 means hotel. A missing key reads
	 * as 0, and any exception, such as a null metadata bundle, is caught, so both give false.
	 */
	public boolean isHotelApp(){
		boolean isHotel = false;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			isHotel = bundle.getInt("customerType") == 1;
		} catch (Exception e) {
		}
		return isHotel;
	}

	/**
	 * Same lookup as isHotelApp, with the "ipay" key equal to 1.
	 */
	public boolean isIpayApp(){
		boolean isIpay = false;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			isIpay = bundle.getInt("ipay") == 1;
		} catch (Exception e) {
		}
		return isIpay;
	}

	/**
	 * A missing "multiCompany" key reads as false, and any exception also gives false.
	 */
	public boolean isMultiCopmany(){
		boolean isMulti = false;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			isMulti = bundle.getBoolean("multiCompany");
		} catch (Exception e) {
		}
		return isMulti;
	}

	public void showScreenSaver() {
		if(isHotelApp()) {
			if(scheduledExecutorService == null) {
				// A single background thread runs the checks, but each check is posted to the UI
				// thread, so the flags and startActivity are touched only there.
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				if (scheduledExecutorService.isShutdown()) {
					return;
				}

				final Runnable ScreenSaverTimer = new Runnable() {
					public void run() {
						MapsMarkerActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!isTurnOnScreenSaver()) {
									return;
								}
								// Integer division drops the remainder: 29,999 ms counts as 29 s
								// and does not trigger, 30,000 ms triggers.
								long diffInSeconds = (System.currentTimeMillis() - getScreenSaverDate()) / 1000;
								if (diffInSeconds >= 30) {
									setcontext();
									Intent i = new Intent(MapsMarkerActivity.this, ScreenSaver.class);
									startActivity(i);
									// The flag is cleared so the screen saver opens once; later
									// checks return early until something sets the flag again.
									setTurnOnScreenSaver(false);
								}
							}
						});
					}
				};
				// The first check runs after 5 s and then every 30 s. With a touch at t=0, the
				// check at 5 s sees 5 idle seconds and waits; the one at 35 s sees 35 and opens
				// the screen saver, so the delay is between 30 and 60 s.
				scheduledExecutorService.scheduleAtFixedRate(ScreenSaverTimer, 5, 30, TimeUnit.SECONDS);
			}
		}
	}

	@Override
	public void onUserInteraction() {
		// Every touch or key event restarts the idle clock; only the hotel timer reads it.
		setScreenSaverDate(System.currentTimeMillis());
	}

	public FloatingActionButton getBtn_newDrive() {
		return btn_newDrive;
	}

	public AppCompatTextView getTxt_settings() {
		return txt_settings;
	}

	public AppCompatTextView getTxtNewFavorite() {
		return txtNewFavorite;
	}

	private void showNegativePopup(String attempt, String title, String desc) {
		// Posted to the UI thread so service callbacks can call it. An empty string hides the
		// matching text view; no argument may be null.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				epicDialog.setContentView(R.layout.popup_negative);

				ImageView closeButton = epicDialog.findViewById(R.id.closePopupNeg);
				TextView attNegText = epicDialog.findViewById(R.id.attempNeg);
				TextView titleText = epicDialog.findViewById(R.id.titleNeg);
				TextView descText = epicDialog.findViewById(R.id.descNeg);

				if(!attempt.equals("")) {
					attNegText.setText(attempt);
					attNegText.setVisibility(View.VISIBLE);
				}else{
					attNegText.setVisibility(View.GONE);
				}

				if(!title.equals("")) {
					titleText.setText(title);
					titleText.setVisibility(View.VISIBLE);
				}else{
					titleText.setVisibility(View.GONE);
				}

				if(!desc.equals("")) {
					descText.setText(desc);
					descText.setVisibility(View.VISIBLE);
				}else{
					descText.setVisibility(View.GONE);
				}
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						epicDialog.dismiss();
					}
				});
				// A transparent window background leaves only the layout's own drawing visible.
				epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// The dialog is shown only while the activity is not finishing, because a dialog
				// cannot attach to a window that is going away.
				if (!isFinishing()) {
					epicDialog.show();
				}

			}
		});
	}

	private void buildAlertDialogInvlaidPin(MapsMarkerActivity activity) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Not cancelable, so the user must pick a button. Reset applies AppTheme, opens
				// ForgetPinActivity and finishes this screen.
				MaterialDialog builder = new MaterialDialog.Builder(activity)
						.setTitle(getString(R.string.invladiPinTitle))
						.setMessage(getString(R.string.descPinInvlaid))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.btnResetPinOK),R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
								Intent intent = new Intent(getApplicationContext(), ForgetPinActivity.class);
								startActivity(intent);
								finish();
								dialogInterface.dismiss();
							}
						})
						.setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
							@Override
							public void onClick(@NonNull DialogInterface dialogInterface, int which) {
								dialogInterface.dismiss();
							}
						})
						.build();

				if (!isFinishing()) {
					builder.show();
				}

			}
		});

	}

	/**
	 * Type 3 sends the answer to setTitleForCustomerMarkerInDragDrop; the service must be
	 * connected.
	 */
	public void getAddressForCustomerMarkerDragDrop(LatLng latLng) {
		getGalbevioCallerService().getCustomerLocation(
				getRegistrationCallback(),
				getAuthorization(), 3,
				"",
				String.valueOf(latLng.latitude),
				String.valueOf(latLng.longitude));
	}

	/**
	 * The View parameter gives this the signature Android requires for an onClick attribute in a
	 * layout.
	 */
	public void closeMenu(View view){
		animateFab();
	}

	private void loadBanner() {
		// Test device ids are registered globally with MobileAds before any request is built.
		List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
		RequestConfiguration configuration =
				new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

		// The layout's ad view is looked up once and then reused on later calls.
		if (mAdView == null) {
			mAdView = findViewById(R.id.adView);
		}

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				System.out.println("dasdas");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Code to be executed when an ad request fails.
				System.out.println("dasdas");
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				System.out.println("dasdas");
			}

			@Override
			public void onAdClicked() {
				// Code to be executed when the user clicks on an ad.
				System.out.println("dasdas");
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user has closed an
				// ad and is about to return to the app.
				System.out.println("dasdas");
			}
		});
	}

	public void loadAd() {

		String adUnitId = "";
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, adUnitId, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {

						// The ad is shown as soon as it loads, then kept until its content
						// callback clears it.
						showInterstitial(ad);
						interstitialAd = ad;
						Log.i(TAG, "onAdLoaded");

						ad.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								interstitialAd = null;
								Log.d("TAG", "The ad was dismissed.");
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								interstitialAd = null;
								Log.d("TAG", "The ad failed to show.");
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
								Log.d("TAG", "The ad was shown.");
							}
						});
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						// Handle the error
						Log.i(TAG, loadAdError.getMessage());
						interstitialAd = null;


					}

				});

	}

	private void showInterstitial(com.google.android.gms.ads.interstitial.InterstitialAd interstitial) {
		// Show the ad if it's ready.
		if (interstitial != null) {
			interstitial.show(this);
		}
	}

	/**
	 * true is used during RUNNING and ACCEPTED: the ad view resumes and the my-location button and
	 * company chooser are hidden. false reverses each step. The chooser is touched only in
	 * multi-company builds.
	 */
	private void showBanner(boolean showBanner) {
		if(showBanner) {
			if(mAdView != null) {
				mAdView.resume();
				mAdView.setVisibility(View.VISIBLE);
			}
			btn_myLocation.setVisibility(View.GONE);

			if(isMultiCopmany()) {
				btn_choose_company.setVisibility(View.GONE);
			}
		}else{
			if(mAdView != null) {
				mAdView.pause();
				mAdView.setVisibility(View.GONE);
			}
			btn_myLocation.setVisibility(View.VISIBLE);
			if(isMultiCopmany()) {
				btn_choose_company.setVisibility(View.VISIBLE);
			}
		}
	}
}
