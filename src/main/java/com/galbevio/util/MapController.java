/*
 * Drives the map screen's Google Map: the customer's pickup marker with a pulsing circle and, once
 * a drive is accepted, the route polyline and a rotating taxi marker, with the camera moved to fit
 * them. The map arrives asynchronously through setUpMapIfNeeded and onMapReady, which stores it in
 * mMap and registers the click, drag and camera listeners; methods that touch mMap assume that has
 * happened. The markerMoved and cameraMoved flags record a user drag or camera gesture and stop
 * automatic updates until the activity resets them.
 */
package com.galbevio.util;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.callerapp.dialog.TaxiMarkerCustomerInfoWindowsAdapter;
import com.galbevio.enums.DriveRequestStatus;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.List;
import java.util.Map;

public class MapController implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener {

	private static final String TAG = MapController.class.getSimpleName();

	private GoogleMap mMap;
	private Marker customerMarker;
	private Marker taxiMarker;
	private Circle markerCircle;
	private ValueAnimator markerAnimator;

	/**
	 * Set when the user starts dragging the customer marker; handleCustomerMarker then ignores
	 * location updates until setMarkerMoved(false).
	 */
	private boolean markerMoved;
	/**
	 * Set by a camera gesture only, so animateCamera stops following the markers while the user
	 * pans or zooms.
	 */
	private boolean cameraMoved;
	private boolean firstLocation;

	private Polyline polylineRouting;
	private MapsMarkerActivity activity;
	private TaxiMarkerCustomerInfoWindowsAdapter adapter;
	/**
	 * Distance in meters of the last drag drop from the device location; null until the first drag
	 * ends.
	 */
	private Float dis;

	public MapController(MapsMarkerActivity activity) {
		this.activity = activity;
		firstLocation = true;
	}

	public void setUpMapIfNeeded(SupportMapFragment fragment) {
		if (mMap == null) {
			fragment.getMapAsync(MapController.this);
		}
	}

	/**
	 * Pulse radius in meters: the visible region's northern edge length divided by 10, so a view
	 * 2,000 m wide at the top gives a 200 m radius.
	 */
	private double calcRadius() {

		LatLngBounds latLngBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
		LatLng northeast = latLngBounds.northeast;
		LatLng southwest = latLngBounds.southwest;

		LatLng northwest = new LatLng(northeast.latitude, southwest.longitude);

		double sideLength = SphericalUtil.computeDistanceBetween(northeast, northwest);

		return sideLength / 10;
	}

	/**
	 * Creates the marker and its circle on the first call, then only moves both to the new
	 * position.
	 */
	public void handleCustomerMarker(LatLng position) {

		// A dragged marker keeps the user's chosen spot instead of following location updates.
		if (markerMoved) {
			return;
		}
		if (customerMarker == null) {

			MarkerOptions options = new MarkerOptions()
					.position(position)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.customer_marker))
					.anchor(0.5f, 0.5f).title(activity.getResources().getString(R.string.meLocation)).draggable(true)
					.snippet(activity.getResources().getString(R.string.marker_help_box));

			CircleOptions circleOptions = new CircleOptions().center(position).fillColor(Color.argb(204, 255, 255, 255))
					.strokeColor(Color.TRANSPARENT);
			markerCircle = mMap.addCircle(circleOptions);
			customerMarker = mMap.addMarker(options);
		}
		customerMarker.setPosition(position);
		markerCircle.setCenter(position);
	}

	/**
	 * Draws the route only while the drive status is ACCEPTED. routes.get(0) must be a Map whose
	 * geometry entry is an encoded polyline; its first point places the taxi, its last the
	 * customer marker. Any exception, such as an empty list or path, ends the call without a log.
	 */
	public void setUpRoute(final List routes, final float rotation) {

		try {
			DriveRequestStatus driveRequestStatus = activity.getGalbevioCallerService().getDriveData().getDriveRequestStatus();

			if (DriveRequestStatus.ACCEPTED == driveRequestStatus) {
				if (getPolylineRouting() != null) removePolyline();

				Map path = (Map) routes.get(0);

				String encodedString = (String) path.get("geometry");
				List<LatLng> latLngDirection = PolyUtil.decode(encodedString);
				PolylineOptions routeOptions = new PolylineOptions();
				routeOptions.addAll(latLngDirection).width(20).color(activity.getResources().getColor(R.color.galbevio_route_color));

				setPolylineRouting(mMap.addPolyline(routeOptions));
				setCustomerMarkerLocation(latLngDirection.get(latLngDirection.size() - 1));

				handleTaxiMarker(latLngDirection.get(0), rotation);

			}

		} catch (Exception p) {

		}

	}
/**
 * Adds the taxi marker and installs its rating info window on the first call only; later calls
 * move and rotate it and refresh the rating shown.
 */
private	void handleTaxiMarker(LatLng position, float rotation){

	if (taxiMarker == null) {
		MarkerOptions options = new MarkerOptions()
				.position(position)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_marker))
				.anchor(0.5f, 0.5f)
				.rotation(rotation);

		taxiMarker = mMap.addMarker(options);
		adapter = new TaxiMarkerCustomerInfoWindowsAdapter(activity, activity.getGalbevioCallerService().getDriveData().getProcessedDriverRating(), taxiMarker);
		mMap.setInfoWindowAdapter(adapter);
		taxiMarker.showInfoWindow();
	}
	taxiMarker.setPosition(position);
	taxiMarker.setRotation(rotation);

	// place the info window anchor on the side the rotated marker is facing
	double radians = -rotation * Math.PI / 180;

	double xMultiply = Math.sin(radians) * 0.5 + 0.5;
	double yMultiply = -(Math.cos(radians) * 0.5 - 0.5);

	adapter.setStar(activity.getGalbevioCallerService().getDriveData().getProcessedDriverRating());
	taxiMarker.setInfoWindowAnchor((float) xMultiply, (float) yMultiply);
}
	/**
	 * Fits both markers on screen with 200 px padding over one second; if either marker is missing
	 * the resulting exception is logged and the camera stays put.
	 */
	public void zoomMapInTwoPointer() {

		try {
			LatLng currentLatLng = new LatLng(customerMarker.getPosition().latitude, customerMarker.getPosition().longitude);
			LatLng endLatLng = new LatLng(taxiMarker.getPosition().latitude, taxiMarker.getPosition().longitude);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(currentLatLng);
			builder.include(endLatLng);
			LatLngBounds bounds = builder.build();
			int padding = 200;
			int duration = 1000;
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
			mMap.animateCamera(cameraUpdate, duration, null);
		} catch (Exception p) {
			Log.e(TAG, String.format("unable to zoom map due to %s", p.getMessage()));
		}
	}

	public void createCustomerMarkerAndClearMaps(LatLng latLng) {

		// In multi-company mode with no stored company (empty ID), the company selection screen is
		// opened with the given position and nothing is drawn here.
		if (activity.getGalbevioCallerService().isMultiCompany()) if (PreferencesUtils.getSelectCompanyId(activity).equals("")) {
			activity.openActivitySelectCompany(latLng);
			return;
		}

		// A null position falls back to the device location; if that is null too, only an error
		// toast is shown.
		if (latLng == null) latLng = activity.getCurrentLocation();

		if (latLng != null) {
			handleCustomerMarker(latLng);
			animateCamera();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.Error_find_location), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * True when the marker is not at the camera target or either position is unknown, so the
	 * camera is not re-animated to where it already is; callers must have checked customerMarker
	 * for null.
	 */
	private boolean cameraLocationChanged() {
		return customerMarker.getPosition() == null || mMap.getCameraPosition() == null || mMap.getCameraPosition().target == null ||
				!customerMarker.getPosition().equals(mMap.getCameraPosition().target);
	}

	/**
	 * With both markers present, fits both into view over two seconds; with only the customer
	 * marker, zooms to level 17 on it. Nothing moves after a user gesture.
	 */
	public void animateCamera() {
		if (!cameraMoved) {
			if (customerMarker != null) {
				LatLng customerLatLng = new LatLng(customerMarker.getPosition().latitude, customerMarker.getPosition().longitude);
				if (taxiMarker != null) {
					LatLng taxiLatLng = new LatLng(taxiMarker.getPosition().latitude, taxiMarker.getPosition().longitude);
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					builder.include(customerLatLng);
					builder.include(taxiLatLng);
					LatLngBounds bounds = builder.build();
					int padding = 200;
					int duration = 2000;
					CameraUpdate factory = CameraUpdateFactory.newLatLngBounds(bounds, padding);
					mMap.animateCamera(factory, duration, null);
				} else if (cameraLocationChanged()) {
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(customerLatLng, 17);
					mMap.animateCamera(cu);
				}
			}
		}
	}

	public void removePolyline() {
		if (polylineRouting != null) {
			getPolylineRouting().remove();
			polylineRouting = null;
		}
	}

	public void removeTaxiMarker() {
		if (taxiMarker != null) {
			taxiMarker.remove();
			// Clearing the field makes the next handleTaxiMarker call create a new marker and info
			// window adapter.
			taxiMarker = null;
		}
	}

	/**
	 * Haversine distance in meters with a 6,371,000 m radius: points one degree of latitude apart
	 * give about 111,195 m. setDragCustomerMarker compares the result with 100 m.
	 */
	public static float distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		double earthRadius = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);

		double sindLat = Math.sin(dLat / 2);
		double sindLng = Math.sin(dLng / 2);
		double a = Math.pow(sindLat, 2)
				+ Math.pow(sindLng, 2) * Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) ;
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return (float) (earthRadius * c);
	}

	public Polyline getPolylineRouting() {
		return polylineRouting;
	}

	public void setPolylineRouting(Polyline polylineRouting) {
		this.polylineRouting = polylineRouting;
	}

	public LatLng getCustomLatLng() {

		if (customerMarker == null) {
			return activity.getCurrentLocation();

		} else
			return customerMarker.getPosition();
	}

	public void setTaxiMarker(Marker taxiMarker) {
		this.taxiMarker = taxiMarker;
	}

	/**
	 * Moving the marker also asks the activity to look up the address for the new spot; that
	 * lookup runs only when the marker exists, while the circle is moved independently.
	 */
	public void setCustomerMarkerLocation(LatLng latLng) {

		if (customerMarker != null) {
			customerMarker.setPosition(latLng);
			activity.getAddressForCustomerMarkerDragDrop(latLng);
		}

		if (markerCircle != null)
			markerCircle.setCenter(latLng);
	}

	@Override
	public void onMapReady(GoogleMap map) {

		mMap = map;

		mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

			@Override
			public void onMyLocationChange(Location location) {
				activity.handleNewLocation(location);
			}
		});

		mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {

				// Taps on the taxi marker toggle its info window and return true, consuming the
				// tap so the map's default handling does not run; other markers return false and
				// keep the default.
				if (taxiMarker != null && marker.getId().equals(taxiMarker.getId())) {
					if (taxiMarker.isInfoWindowShown()) {
						taxiMarker.hideInfoWindow();
					} else {
						taxiMarker.showInfoWindow();
					}

					return true;
				}

				return false;
			}
		});

		mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

			@Override
			public void onMarkerDragStart(Marker marker) {
				// Set at drag start so location updates cannot move the marker during the drag.
				markerMoved = true;
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {

				setDragCustomerMarker(marker.getPosition());

			}

			@Override
			public void onMarkerDrag(Marker marker) {

			}
		});

		mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int reason) {
				 Log.d(TAG, "onCameraMoveStarted " + reason);

				// Only user gestures count; camera moves started by animateCamera report a
				// different reason and leave the flag alone.
				if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
					cameraMoved = true;
				}
			}
		});

		mMap.setOnCameraChangeListener(this);

		mMap.getUiSettings().setMapToolbarEnabled(false);
		mMap.getUiSettings().setRotateGesturesEnabled(false);
	}

	/**
	 * Accepts a drop within 100 m of the device location. A drop 150 m away is rejected: a toast
	 * appears, the marker snaps back with its default title and its info window is reopened. A
	 * drop of exactly 100 m is rejected too.
	 */
	private void setDragCustomerMarker(LatLng latLng) {
		dis = distFrom(activity.getCurrentLocation().latitude, activity
				.getCurrentLocation().longitude, latLng.latitude,
				latLng.longitude);

		if (dis >= 100.0f) {
			Toast.makeText(activity,
					activity.getResources().getString(R.string.errorNewLocation)
					, Toast.LENGTH_LONG).show();
			setCustomerMarkerLocation(activity.getCurrentLocation());
			refreshCustomerMarkerTitle();
			if (!customerMarker.isInfoWindowShown()) {
				customerMarker.showInfoWindow();
			} else {
				customerMarker.hideInfoWindow();
				customerMarker.showInfoWindow();
			}
		} else {
			setCustomerMarkerLocation(latLng);
		}
	}

	public void disableMarkerDrag(boolean drag) {
		if (customerMarker != null) {
			customerMarker.setDraggable(activity.isHotelApp() || drag);
		}
	}

	public void removeTaxiMarkerAndPolyline() {
		removePolyline();
		removeTaxiMarker();
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		Log.d(TAG, "onCameraChange");
		if (markerAnimator != null) {
			markerAnimator.cancel();
		}

		markerAnimator = valueAnimate(Double.valueOf(calcRadius()).floatValue(), 1000, new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (markerCircle != null) {
					markerCircle.setRadius((float) animation.getAnimatedValue());
				}
			}
		});
	}

	/**
	 * Stops the customer marker's pulse; the map screen calls this when it is destroyed.
	 */
	public void stopMarkerAnimation() {
		if (markerAnimator != null) {
			markerAnimator.cancel();
		}
	}

	/**
	 * Animates from 0 to accuracy over duration ms and restarts forever; it stops only when
	 * cancelled, as onCameraChange and stopMarkerAnimation do.
	 */
	private ValueAnimator valueAnimate(float accuracy, long duration, ValueAnimator.AnimatorUpdateListener updateListener) {

		ValueAnimator va = ValueAnimator.ofFloat(0, accuracy);
		va.setDuration(duration);
		va.addUpdateListener(updateListener);
		va.setRepeatCount(ValueAnimator.INFINITE);
		va.setRepeatMode(ValueAnimator.RESTART);
		va.start();
		return va;
	}

	public void setMarkerMoved(boolean markerMoved) {
		this.markerMoved = markerMoved;
	}

	public boolean isFirstLocation() {
		return firstLocation;
	}

	public void setFirstLocation(boolean firstLocation) {
		this.firstLocation = firstLocation;
	}

	/**
	 * Resets the marker's title and snippet to the defaults, hiding an open info window so it does
	 * not keep showing the old text.
	 */
	public void refreshCustomerMarkerTitle() {
		if (customerMarker != null) {
			if (customerMarker.isInfoWindowShown()) {
				customerMarker.hideInfoWindow();
			}

			customerMarker.setTitle(activity.getResources().getString(R.string.meLocation));
			customerMarker.setSnippet(activity.getResources().getString(R.string.marker_help_box));
		}

	}

	/**
	 * Applies a looked-up address as the title only when the last drag ended within 100 m (dis
	 * set); otherwise the default title stays.
	 */
	public void setTitleForCustomerMarkerInDragDrop(String title) {
		if (customerMarker != null) {
			if (dis != null && dis <= 100.0f) {
				customerMarker.setTitle(title);
				if (!customerMarker.isInfoWindowShown()) {
					customerMarker.showInfoWindow();
				} else {
					customerMarker.hideInfoWindow();
					customerMarker.showInfoWindow();
				}
			}
		}
	}

	public void setCameraMoved(boolean cameraMoved) {
		this.cameraMoved = cameraMoved;
	}
}
