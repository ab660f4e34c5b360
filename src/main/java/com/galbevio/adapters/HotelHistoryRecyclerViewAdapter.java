/*
 * Renders drive history rows for the hotel layout from a single unfiltered list. Each bind fills
 * date and address and hides the driver number and comment, with their labels, when they are
 * absent. It then wires the cancel button to HistoryAdapterCallback.cancelPlanedRequest and picks
 * the border colour and cancel-button state from the item's status. setHistory copies the given
 * values into a fresh list and redraws, and getItemPosition finds a row by id.
 */
package com.galbevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.callerapp.R;
import com.quaremex.taxi.customers.message.client.DriveHistoryItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HotelHistoryRecyclerViewAdapter extends RecyclerView.Adapter<HotelHistoryRecyclerViewAdapter.ViewHolder> {
    /**
     * The only list, which is shown, counted and searched. It starts as the constructor's list.
     */
    private ArrayList<DriveHistoryItem> driveHistory;
    private Context context;
    private HistoryAdapterCallback callback;

    public HotelHistoryRecyclerViewAdapter(ArrayList<DriveHistoryItem> driveHistory, Context context, HistoryAdapterCallback callback) {
        this.driveHistory = driveHistory;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_history_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new formatter is made on each bind. The pattern writes two-digit day, month and year,
        // each followed by a dot, then 24-hour time.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy. HH:mm");
        holder.mItem = driveHistory.get(position);

        holder.mDate.setText(dateFormat.format(holder.mItem.getDateEntered()));
        holder.mAddress.setText(holder.mItem.getAddress());
        // A null driver number hides both the value and its label. The comment below follows the
        // same rule. A recycled row may come with both, or itself, hidden, so all are shown first.
        holder.mView.setVisibility(View.VISIBLE);
        holder.mDriverNumber.setVisibility(View.VISIBLE);
        holder.mView.findViewById(R.id.lbl_driver_number).setVisibility(View.VISIBLE);
        if (holder.mItem.getDriverNumber() == null) {
            holder.mDriverNumber.setVisibility(View.GONE);
            holder.mView.findViewById(R.id.lbl_driver_number).setVisibility(View.GONE);
        } else
            holder.mDriverNumber.setText(holder.mItem.getDriverNumber().toString());

        holder.mComment.setVisibility(View.VISIBLE);
        holder.mView.findViewById(R.id.lbl_comment).setVisibility(View.VISIBLE);
        if (holder.mItem.getComment() == null) {
            holder.mComment.setVisibility(View.GONE);
            holder.mView.findViewById(R.id.lbl_comment).setVisibility(View.GONE);
        } else
            holder.mComment.setText(holder.mItem.getComment());

        // The listener is set before the switch on every bind. States that must not cancel either
        // turn clicks off with setClickable(false) or hide the button.
        holder.mCancelRequest.setOnClickListener(v -> callback.cancelPlanedRequest(holder.mItem.getId()));
        // Every branch that shows the cancel button also sets its alpha, so a recycled row never
        // keeps the dimmed or full look of its last item.
        switch (holder.mItem.getStatus()) {
            case EXTERNAL_RECEIVED:
            case PENDING:
            case ACCEPTED:
                holder.mView.setBackground(context.getResources().getDrawable(R.drawable.galbevio_blue_border, context.getTheme()));
                holder.mCancelRequest.setVisibility(View.VISIBLE);
                holder.mCancelRequest.setAlpha(1);
                holder.mCancelRequest.setClickable(true);
                break;
            // Unlike the three states above, EXTERNAL_OPENED shows the cancel button dimmed to
            // 0.65 and not clickable.
            case EXTERNAL_OPENED:
                holder.mView.setBackground(context.getResources().getDrawable(R.drawable.galbevio_blue_border, context.getTheme()));
                holder.mCancelRequest.setVisibility(View.VISIBLE);
                holder.mCancelRequest.setAlpha((float) 0.65);
                holder.mCancelRequest.setClickable(false);
                break;
            case RUNNING:
            case FINISHED:
                holder.mView.setBackground(context.getResources().getDrawable(R.drawable.galbevio_yellow_border, context.getTheme()));
                holder.mCancelRequest.setVisibility(View.GONE);
                holder.mCancelRequest.setClickable(false);
                break;
            case CANCELED:
                holder.mView.setBackground(context.getResources().getDrawable(R.drawable.galbevio_red_border, context.getTheme()));
                holder.mCancelRequest.setVisibility(View.GONE);
                holder.mCancelRequest.setClickable(false);
                break;
            // Any status not listed hides the whole row, though the row still counts in
            // getItemCount and keeps its position.
            default:
                holder.mView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return driveHistory.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Has no click listener, so rows here do not expand.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mDate;
        public final TextView mAddress;
        public final TextView mDriverNumber;
        public final TextView mComment;
        public final FloatingActionButton mCancelRequest;

        public DriveHistoryItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAddress = view.findViewById(R.id.address);
            mDate = view.findViewById(R.id.date);
            mDriverNumber = view.findViewById(R.id.driver_number);
            mComment = view.findViewById(R.id.comment);
            mCancelRequest = view.findViewById(R.id.btn_cancel_request);
        }

        @Override
        public String toString() {
            return super.toString();
        }

    }

    /**
     * Copies values into a new list, so the caller's list is not held, then redraws every row.
     */
    public void setHistory(ArrayList<DriveHistoryItem> values) {
        driveHistory = new ArrayList<>();
        driveHistory.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * Does a linear search by id and returns -1 when the id is absent. For example, ids a and b
     * with id "c" gives -1.
     */
    public int getItemPosition(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (driveHistory.get(i).getId().equals(id))
                return i;
        }
        return -1;
    }
}
