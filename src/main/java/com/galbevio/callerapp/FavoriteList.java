/*
 * Lists the user's saved favorite places and lets them filter by text, delete one by swiping
 * right, or pick one to request a taxi. It reuses the context and connection service published as
 * static fields by MapsMarkerActivity; on start it asks the service for the list, passing itself
 * as callback, and setFavoriteList turns the JSON it receives into adapter rows. Deletion goes
 * through removeFavorite to the service with the favorite's id. The toolbar arrow, Back and an
 * accepted taxi request all leave through goBack, which in hotel mode also turns the screen saver
 * on.
 */
package com.galbevio.callerapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.adapters.FavoriteRecyclerViewAdapter;
import com.galbevio.callerapp.dialog.CallTaxiDialog;
import com.galbevio.svc.GalbevioCallerService;
import com.quaremex.taxi.customers.message.client.FavoriteListItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FavoriteList extends AppCompatActivity implements FavoriteRecyclerViewAdapter.FavoritesAdapterCallback, CallTaxiDialog.TaxiCallback {

	private Context mapsMarkerContext;
	public static Context context;

	private GalbevioCallerService mConnService;

	private FavoriteRecyclerViewAdapter rwAdapter;

	/**
	 * Drag flags are 0, so rows cannot be reordered, and only a rightward swipe is reported;
	 * onMove returning false never moves a row.
	 */
	ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
		@Override
		public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
			return false;
		}

		@Override
		public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
			// The adapter position indexes getFilteredFavoriteListItems, so the name and id come
			// from that list, not from getFavoriteListItems.
			int position = viewHolder.getAdapterPosition();
			deleteAddress(
					getResources().getString(R.string.delete_favorite) + " " + rwAdapter.getFilteredFavoriteListItems().get(position).getName(),
					getResources().getString(R.string.delete_favorite_msg),
					rwAdapter.getFilteredFavoriteListItems().get(position).getId()
			);
		}
	};

	/**
	 * favoriteId is passed to removeFavorite. The dialog can only be
	 * closed through its buttons, so a swiped row always ends up deleted or redrawn.
	 */
	private void deleteAddress(String title, String message, final String favoriteId) {
		AlertDialog pwDialog = new MaterialAlertDialogBuilder(this, R.style.AlertDialogThemeCustom)
				.setTitle(title).setMessage(message)
				.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The dialog is dismissed right after the removal request is handed to the
						// service.
						removeFavorite(favoriteId);
						dialog.dismiss();
					}
				}).setNeutralButton(getString(R.string.btnOKCancelRequest), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						rwAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				})
				.create();

		pwDialog.setCancelable(false);
		pwDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_favorite_list);

			// This context is cast to MapsMarkerActivity for every hotel-mode and drive check, so
			// it must hold that activity.
			mapsMarkerContext = MapsMarkerActivity.context;

			mConnService = MapsMarkerActivity.mConnService;

			// The toolbar from the layout takes the place of the default action bar, which is
			// hidden when the theme provides one.
			if(getSupportActionBar() != null){
				getSupportActionBar().hide();
			}

		// initRecyclerView ends by requesting the list from mConnService, so both fields above
		// must be set first.
		initSearchBar();
		initRecyclerView();

		ImageView toolbar_back_btn = findViewById(R.id.toolbar_back);
		toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	private void initSearchBar(){
		Toolbar toolbar = findViewById(R.id.toolbar);
		final TextView title = toolbar.findViewById(R.id.the_title);
		title.setText(getString(R.string.favoritesTittle));

		final SearchView searchView = toolbar.findViewById(R.id.search_bar);
		searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchView.setOnCloseListener(() -> {
			title.setVisibility(View.VISIBLE);
			return false;
		});
		searchView.setOnSearchClickListener(v -> title.setVisibility(View.GONE));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Matching is a case-insensitive substring test on name or comment; for example
				// the query "Air" keeps an item named "Airport". A null name or comment is
				// replaced so it cannot throw.
				newText = newText.toLowerCase();
				ArrayList<FavoriteListItem> filteredList = new ArrayList<>();

				// Filters from the full list each time, not from the previous result, so deleting
				// characters widens the results again.
				for (FavoriteListItem fave : rwAdapter.getFavoriteListItems()) {
					String name = fave.getName() != null ? fave.getName().toLowerCase() : "";
					String comment = fave.getComment() != null ? fave.getComment().toLowerCase() : "";
					if (name.contains(newText) || comment.contains(newText)){
						filteredList.add(fave);
					}
				}

				rwAdapter.filterResult(filteredList);

				// Submit returns true, so pressing Done does nothing beyond the filtering already
				// done while typing.
				return false;
			}
		});
	}

	private void goBack(){
		// In hotel mode the screen saver is flagged on and stamped with the current time before
		// leaving.
		if (((MapsMarkerActivity) mapsMarkerContext).isHotelApp()) {
			setScreenSaverTime();
		}
		getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
		onBackPressed();
	}

	private void initRecyclerView(){
		RecyclerView recyclerView = findViewById(R.id.favorite_recycler_view);
		if (recyclerView != null) {
			Context context = recyclerView.getContext();
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(mLayoutManager);
			// The adapter starts empty; setFavoriteList fills it once the list arrives.
			rwAdapter = new FavoriteRecyclerViewAdapter(new ArrayList<FavoriteListItem>(), getApplicationContext(), this);
			recyclerView.setAdapter(rwAdapter);
			ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
			itemTouchHelper.attachToRecyclerView(recyclerView);
		}
		// This activity is passed as the callback, and setFavoriteList is where the received JSON
		// is parsed into the adapter.
		mConnService.getFavoriteList(FavoriteList.this);
	}

	@Override
	public void removeFavorite(String _id) {
		mConnService.removeFavorite(_id, FavoriteList.this);
	}

	@Override
	public void callTaxi(FavoriteListItem clickedItem) {
		// No request dialog opens while MapsMarkerActivity reports a drive in progress; a toast is
		// shown instead.
		if (!((MapsMarkerActivity) mapsMarkerContext).isDriveInProgress()){
			// The dialog receives the favorite's name, comment and coordinates, and this activity
			// as the callback that gets onPositiveResponse.
			CallTaxiDialog callTaxiDialog = new CallTaxiDialog((MapsMarkerActivity) mapsMarkerContext, clickedItem.getName(), clickedItem.getComment(), new LatLng(clickedItem.getLatitude(), clickedItem.getLongitude()), this);
			callTaxiDialog.show(getSupportFragmentManager(), "request_dialog");
		} else{
			Toast.makeText(this, getString(R.string.drive_runnning), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setFavoriteList(String strFavoritesList) {
		Type favoriteListType = new TypeToken<ArrayList<FavoriteListItem>>() {}.getType();
		// The TypeToken keeps the element type, so Gson builds FavoriteListItem objects instead of
		// generic maps.
		final ArrayList<FavoriteListItem> favoriteListItems = new Gson().fromJson(strFavoritesList, favoriteListType);
		rwAdapter.setFavorite(favoriteListItems);
	}

	@Override
	public void onPositiveResponse() {
		((MapsMarkerActivity) mapsMarkerContext).setOpen(true);
		((MapsMarkerActivity) mapsMarkerContext).animateFab();
		// The map activity's FAB state is set open and animated before this screen closes through
		// goBack.
		goBack();
	}

	@Override
	public Activity getActivity() {
		// Lets the taxi dialog reach this activity through the callback interface.
		return this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs goBack, which already calls onBackPressed, so the key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setScreenSaverTime() {
		((MapsMarkerActivity) mapsMarkerContext).setTurnOnScreenSaver(true);
		((MapsMarkerActivity) mapsMarkerContext).setScreenSaverDate(System.currentTimeMillis());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In hotel mode the keep-screen-on flag is added on both pause and resume; it is never
		// cleared in this class.
		if (((MapsMarkerActivity) mapsMarkerContext).isHotelApp()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (((MapsMarkerActivity) mapsMarkerContext).isHotelApp()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
