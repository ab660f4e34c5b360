/*
 * Renders drive history rows from a filtered list and picks each row's look by status. FINISHED
 * rows show destination, rounded price, driver number, a rating or a rate button, and a repeat
 * button; every other status shows a cancel button on a blue border. Button clicks go out through
 * HistoryAdapterCallback with either the bound item or its id. setHistory keeps a full copy and a
 * filtered copy, while filterResult swaps only the filtered one. Tapping a row toggles its
 * additional_info panel.
 */
package com.galbevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.callerapp.R;
import com.galbevio.enums.DriveRequestStatus;
import com.galbevio.util.PreferencesUtils;
import com.quaremex.taxi.customers.message.client.DriveHistoryItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HistoryRecyclerViewAdapter extends RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder> {
    /**
     * These are the rows shown, counted and searched by getItemPosition. They start as the
     * constructor's list.
     */
    private ArrayList<DriveHistoryItem> filteredDriveHistory;
    /**
     * The full list is set only by setHistory and is null until then.
     */
    private ArrayList<DriveHistoryItem> driveHistory;
    private Context context;
    private HistoryAdapterCallback callback;

    public HistoryRecyclerViewAdapter(ArrayList<DriveHistoryItem> filteredDriveHistory, Context context, HistoryAdapterCallback callback) {
        this.filteredDriveHistory = filteredDriveHistory;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The pattern gives day, month and two-digit year, each followed by a dot, then 24-hour
        // time. A new formatter is made on each bind.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy. HH:mm");
        holder.mItem = filteredDriveHistory.get(position);

        holder.mDate.setText(dateFormat.format(holder.mItem.getDateEntered()));
        holder.mAddress.setText(holder.mItem.getAddress());

        // The finished branch never restores the destination visibility or the row background that
        // the other branch changes. getItemViewType keeps holders of other statuses out of it.
        if (holder.mItem.getStatus() == DriveRequestStatus.FINISHED) {
            holder.mDestination.setText(holder.mItem.getDestinationGeocoded());
            // The price is rounded to a whole number, so 12.5 gives "13" and 12.4 gives "12". A
            // null price leaves the field empty.
            holder.mPrice.setText(holder.mItem.getPrice() != null ? (Math.round(holder.mItem.getPrice().doubleValue()) + "") : "");
            holder.mDriverNumber.setText(holder.mItem.getDriverNumber().toString());

            // Null and 0 both count as not rated: the rate button is offered unless the customer
            // is banned, and the rating bar stays hidden. Any other value is shown in the rating
            // bar instead.
            if (holder.mItem.getRating() == null || holder.mItem.getRating() == 0) {
                if (PreferencesUtils.isBannedCustomer(context)){
                    holder.mRateBtn.setVisibility(View.GONE);
                    holder.mRateBtn.setClickable(false);
                    holder.mRating.setVisibility(View.GONE);
                } else {
                    holder.mRateBtn.setVisibility(View.VISIBLE);
                    holder.mRateBtn.setClickable(true);
                    holder.mRating.setVisibility(View.GONE);
                }
            } else {
                holder.mRateBtn.setVisibility(View.GONE);
                holder.mRateBtn.setClickable(false);
                holder.mRating.setRating(holder.mItem.getRating());
                holder.mRating.setVisibility(View.VISIBLE);
            }

            holder.mNewDrive.setVisibility(View.VISIBLE);
            if (PreferencesUtils.isBannedCustomer(context)){
                holder.mNewDrive.setVisibility(View.GONE);
                holder.mNewDrive.setClickable(false);
            } else {
                holder.mNewDrive.setVisibility(View.VISIBLE);
                holder.mNewDrive.setClickable(true);
            }
            holder.mCancelRequest.setVisibility(View.GONE);
            holder.mCancelRequest.setClickable(false);
        } else {
            // Planned rows get a blue border, lose the repeat button and gain the cancel button.
            // setClickable(false) on the root turns off the additional_info toggle for them.
            holder.mDestination.setVisibility(View.GONE);
            holder.mView.setClickable(false);
            holder.mView.setBackground(context.getResources().getDrawable(R.drawable.galbevio_blue_border, context.getTheme()));
            holder.mNewDrive.setVisibility(View.GONE);
            holder.mNewDrive.setClickable(false);
            holder.mCancelRequest.setVisibility(View.VISIBLE);
            holder.mCancelRequest.setClickable(true);
        }

        // Listeners are set on every bind and read holder.mItem at click time, so a recycled
        // holder acts on its current item. The rate and cancel callbacks get only the id.
        holder.mNewDrive.setOnClickListener(v -> callback.callTaxi(holder.mItem));
        holder.mSaveFavorite.setOnClickListener(v -> callback.saveToFavorites(holder.mItem));
        holder.mRateBtn.setOnClickListener(v -> callback.rateDrive(holder.mItem.getId()));
        holder.mCancelRequest.setOnClickListener(v -> callback.cancelPlanedRequest(holder.mItem.getId()));
    }

    @Override
    public int getItemCount() {
        return filteredDriveHistory.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Finished and planned rows change different views, so each kind is recycled only into
        // its own kind.
        return filteredDriveHistory.get(position).getStatus() == DriveRequestStatus.FINISHED ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final TextView mAddress;
        public final TextView mDate;
        public final TextView mDestination;
        public final TextView mPrice;
        public final TextView mDriverNumber;
        public final RatingBar mRating;
        public final FloatingActionButton mNewDrive;
        public final FloatingActionButton mRateBtn;
        public final FloatingActionButton mSaveFavorite;
        public final FloatingActionButton mCancelRequest;

        public DriveHistoryItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAddress = view.findViewById(R.id.address);
            mDate = view.findViewById(R.id.date);
            mDestination = view.findViewById(R.id.destination);
            mPrice = view.findViewById(R.id.price);
            mDriverNumber = view.findViewById(R.id.driver_number);
            mRating = view.findViewById(R.id.ratingBar);
            mNewDrive = view.findViewById(R.id.start_drive);
            mRateBtn = view.findViewById(R.id.btn_rate_drive);
            mSaveFavorite = view.findViewById(R.id.btn_save_favorite);
            // For banned customers the save-favorite button is hidden once at creation, and this
            // holder never shows it again.
            if (PreferencesUtils.isBannedCustomer(context)){
                mSaveFavorite.setVisibility(View.GONE);
            }
            mCancelRequest = view.findViewById(R.id.btn_cancel_request);
            view.setOnClickListener(this);

        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void onClick(View v) {
            // Toggles additional_info under the clicked row between VISIBLE and GONE. The state
            // lives in the view, so a recycled holder keeps it.
            View additionalInfo = v.findViewById(R.id.additional_info);
            if (additionalInfo.getVisibility() == View.VISIBLE)
                additionalInfo.setVisibility(View.GONE);
            else
                additionalInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces only the filtered list and keeps driveHistory as the full set.
     */
    public void filterResult(ArrayList<DriveHistoryItem> values) {
        filteredDriveHistory = new ArrayList<>();

        filteredDriveHistory.addAll(values);

        notifyDataSetChanged();
    }

    /**
     * Copies values into two new lists, then redraws every row.
     */
    public void setHistory(ArrayList<DriveHistoryItem> values) {
        filteredDriveHistory = new ArrayList<>();
        driveHistory = new ArrayList<>();

        filteredDriveHistory.addAll(values);
        driveHistory.addAll(values);

        notifyDataSetChanged();
    }

    public ArrayList<DriveHistoryItem> getDriveHistory() {
        return driveHistory;
    }

    public ArrayList<DriveHistoryItem> getFilteredDriveHistory() {
        return filteredDriveHistory;
    }

    /**
     * Does a linear search of the filtered list by id, so an item filtered out gives -1. For
     * example, ids a, b and c with id "b" gives 1.
     */
    public int getItemPosition(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (filteredDriveHistory.get(i).getId().equals(id))
                return i;
        }
        return -1;
    }
}
