/*
 * Lists FavoriteListItem entries in a RecyclerView, one row per item of the filtered list, showing
 * name and comment and a start button that hands the row's item to
 * FavoritesAdapterCallback.callTaxi. setFavorite loads a full list and a filtered copy, and
 * filterResult replaces only the filtered copy, so the full list stays available as the base for
 * filtering. Both build fresh lists from the given values and redraw every row. A popup menu path
 * sends open and remove choices to the same callback.
 */
package com.galbevio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.callerapp.R;
import com.galbevio.util.PreferencesUtils;
import com.quaremex.taxi.customers.message.client.FavoriteListItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRecyclerViewAdapter extends RecyclerView.Adapter<FavoriteRecyclerViewAdapter.ViewHolder> {
    private Button btnIcon;
    /**
     * These are the rows shown and counted. They start as the constructor's list and are later
     * replaced by setFavorite and filterResult.
     */
    private ArrayList<FavoriteListItem> filteredFavoriteListItems;
    /**
     * The full list is set only by setFavorite and is null until that runs, so
     * getFavoriteListItems returns null before then.
     */
    private ArrayList<FavoriteListItem> favoriteListItems;
    private Context context;
    private FavoritesAdapterCallback callback;

    public FavoriteRecyclerViewAdapter(ArrayList<FavoriteListItem> filteredFavoriteListItems, Context context, FavoritesAdapterCallback callback) {
        this.filteredFavoriteListItems = filteredFavoriteListItems;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is kept on the holder so the click listener below reads whatever item the
        // holder is bound to at click time. Each bind also replaces the previous listener.
        holder.mItem = filteredFavoriteListItems.get(position);

        holder.mName.setText(holder.mItem.getName());
        holder.mComment.setText(holder.mItem.getComment());
        holder.mNewDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.callTaxi(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredFavoriteListItems.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates option_menu as a popup anchored at view and maps its two entries to callbacks for
     * item. It reads favoriteListItems, so setFavorite must have run first.
     */
    private void showPopupMenu(View view, final FavoriteListItem item){

        final List<Integer> marksList = new ArrayList<>();

        for (int i = 0; i < favoriteListItems.size(); i++){
            marksList.add(0);
        }


        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.option_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item1) {
                // Returning true marks open and remove as handled. Any other menu id returns
                // false.
                switch (item1.getItemId()) {
                    case R.id.open:
                        callback.callTaxi(item);
                        return true;
                    case R.id.remove:
                        callback.removeFavorite(item.getId());
                        return true;
                }
                return false;
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final TextView mName;
        public final TextView mComment;
        public final FloatingActionButton mNewDrive;

        public FavoriteListItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.name);
            mComment = view.findViewById(R.id.comment);
            mNewDrive = view.findViewById(R.id.start_drive);
            // The start button's state is decided once, from PreferencesUtils.isBannedCustomer,
            // when the holder is created, not on each bind.
            if (PreferencesUtils.isBannedCustomer(context)){
                mNewDrive.setVisibility(View.GONE);
                mNewDrive.setClickable(false);
            } else {
                mNewDrive.setVisibility(View.VISIBLE);
                mNewDrive.setClickable(true);
            }
            view.setOnClickListener(this);

        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Only callTaxi and removeFavorite are called from this adapter.
     */
    public interface FavoritesAdapterCallback {
        void setFavoriteList(String value);
        void callTaxi(FavoriteListItem item);
        void removeFavorite(String id);


    }

    /**
     * Copies values into two new lists, so later changes to the caller's list do not reach the
     * adapter. For example, loading five items and then calling filterResult with two gives
     * getItemCount 2, while getFavoriteListItems still holds five.
     */
    public void setFavorite(ArrayList<FavoriteListItem> values) {
        filteredFavoriteListItems = new ArrayList<>();
        favoriteListItems = new ArrayList<>();

        filteredFavoriteListItems.addAll(values);
        favoriteListItems.addAll(values);

        notifyDataSetChanged();
    }

    /**
     * Replaces only the filtered list and keeps the full list from setFavorite as the base to
     * filter again.
     */
    public void filterResult(ArrayList<FavoriteListItem> values) {
        filteredFavoriteListItems = new ArrayList<>();

        filteredFavoriteListItems.addAll(values);

        notifyDataSetChanged();
    }


    public ArrayList<FavoriteListItem> getFavoriteListItems() {
        return favoriteListItems;
    }

    public ArrayList<FavoriteListItem> getFilteredFavoriteListItems() {
        return filteredFavoriteListItems;
    }

}
