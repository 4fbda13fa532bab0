/*
 * Shows search results as a RecyclerView list of NamePair items: each row displays the pair's
 * first value, and a second text is visible only on the first row. The adapter keeps the list it
 * was given by reference, and replaceItems refills that same list in place.
 * SearchResultClickListener routes taps to the ItemClickListener set through setListener.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter {

    private ArrayList<NamePair> items;

    Context context;

    ItemClickListener listener;

    @NonNull
    public SearchResultHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from the parent, so the click listener's toasts and resources use the list's
        // context.
        context = parent.getContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_layout_search_cortana_second, parent, false);
        return new SearchResultHolder(view);
    }

    public SearchResultsAdapter(ArrayList<NamePair> arrayList, Context context) {
        // Stored by reference, so replaceItems also changes the caller's list.
        this.items = arrayList;
        this.context = context;
        init();
    }

    private void init() {

    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }
    public void bindHolder(@NonNull SearchResultHolder holder, int position) {
        // A null or empty list leaves the row untouched.
        if (items != null && items.size() > 0) {
            NamePair item  = items.get(position);
            holder.titleView.setText(item.getFirst());
            // Visibility is set both ways because holders are recycled; only the top result shows
            // the second text.
            if (position == 0) {
                holder.tempView.setVisibility(View.VISIBLE);
            } else {
                holder.tempView.setVisibility(View.GONE);
            }
        }
    }
    public void replaceItems(ArrayList<NamePair> items){
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((SearchResultHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
    class SearchResultHolder extends RecyclerView.ViewHolder {

        private TxvRbBoldsView titleView;
        private TxvRbLightsView tempView;

        SearchResultHolder(View itemView) {
            super(itemView);
            // The listener is attached once here and resolves the position at tap time.
            itemView.setOnClickListener(new SearchResultClickListener(this, SearchResultsAdapter.this, itemView));
            this.titleView = (TxvRbBoldsView) itemView.findViewById(R.id.txv_item_search_cortana__result);
            this.tempView = (TxvRbLightsView) itemView.findViewById(R.id.txv_item_search_cortana__result_temp);
        }
    }
}
