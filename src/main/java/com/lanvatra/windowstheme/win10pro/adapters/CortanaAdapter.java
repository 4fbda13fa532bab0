/*
 * Shows a list of MoreAppItem names in a RecyclerView, one inflated cell per item. The constructor
 * copies the given items into the adapter's own list. onCreateViewHolder inflates a cell and
 * builds a CortanaHolder, and onBindViewHolder hands off to bindHolder, which writes the item's
 * name into the holder's title. Each holder starts an animation on its cell and attaches a click
 * listener when it is created, so both run once per cell rather than on every bind.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.animations.ViewAnimations;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.moreapps.MoreAppItem;

import java.util.ArrayList;
import java.util.List;

public class CortanaAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.z";

    Context context;

    /**
     * Filled by copying, so later additions or removals on the caller's list are not seen.
     * refreshItems only redraws from this copy.
     */
    List<MoreAppItem> items = new ArrayList<>();

    public CortanaAdapter(Context context, List<MoreAppItem> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);

        init();
    }

    private void init() {

    }

    @NonNull
    @Override
    public CortanaHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // Replaces the constructor's context with the parent's, for the inflater and for any later
        // use of this field.
        context = parent.getContext();

        View cell = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_more_app_cortana_second,
                        parent,
                        false);

        return new CortanaHolder(cell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }



    public void bindHolder(@NonNull CortanaHolder holder, int position) {
        MoreAppItem item = items.get(position);
        // A null name leaves the title untouched, so a recycled cell keeps whatever text it showed
        // before.
        if (item.getName() != null) {
            holder.title.setText(item.getName());
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        bindHolder((CortanaHolder) holder, position);
    }



    class CortanaHolder extends RecyclerView.ViewHolder {
        private TxvRbLightsView title;

        CortanaHolder(View itemView) {
            super(itemView);

            ViewAnimations.animate(itemView, 2000L, new CortanaAnimationCallback(this, CortanaAdapter.this), 100.0F, 0.0F);

            itemView.setOnClickListener(new CortanaAppClickListener(this, CortanaAdapter.this));

            this.title = (TxvRbLightsView)  itemView.findViewById(R.id.txv_partial_cortana_choose_more_app);
        }
    }
}
