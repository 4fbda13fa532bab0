/*
 * Lists AppRecords in a RecyclerView as app cells with an icon, a label and a background in the
 * theme color. The adapter keeps its own copy of the records, and setItems replaces that copy
 * wholesale. bindHolder fills a holder by position. The click and long-click listeners created
 * with each holder read, on each tap, the record at the holder's current position from this same
 * list.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.w";

    Context context;

    /**
     * Package-visible so MoreAppClickListener and MoreAppLongClickListener can read records by
     * position.
     */
    List<AppRecord> items = new ArrayList<>();

    public MoreAppAdapter(Context context, List<AppRecord> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);

        init();
    }

    private void init() {

    }

    @NonNull
    @Override
    public MoreAppHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        context = parent.getContext();

        View cell = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_more_app_start_taskbar_second,
                        parent,
                        false);

        return new MoreAppHolder(cell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills the copy, then redraws every row. The caller's list is copied, not kept.
     */
    public void setItems(List<AppRecord> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void bindHolder(@NonNull MoreAppHolder holder, int position) {
        // A record whose component name is null leaves the holder exactly as it was, including its
        // title, icon and background.
        AppRecord appRecord = items.get(position);

        // Only a component name that contains "http" is loaded as the icon; any other record shows
        // no icon, but its title and background are bound all the same.
        if (appRecord.getComponentName() != null) {
            if (appRecord.getComponentName().contains("http")) {
                Glide.with(context)
                        .load(appRecord.getComponentName())
                        .into(holder.icon);
            } else {
                // Clearing drops any image that a recycled holder still shows from an earlier
                // record.
                Glide.with(context).clear(holder.icon);
            }
            holder.title.setVisibility(View.VISIBLE);
            if (appRecord.getSubtitle() != null) {
                holder.title.setText(appRecord.getSubtitle());
            }
            // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
            // parsed.
            holder.rootLayout.setBackgroundColor(Color.parseColor(ThemeColors.getThemeColor(this.context)));
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        bindHolder((MoreAppHolder) holder, position);
    }



    class MoreAppHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView icon;
        private TextView title;

        MoreAppHolder(View itemView) {
            super(itemView);

            // Each listener is made once per holder and looks up the position on every tap, so it
            // stays correct after the holder is rebound.
            itemView.setOnClickListener(new MoreAppClickListener(this, MoreAppAdapter.this));
            itemView.setOnLongClickListener(new MoreAppLongClickListener(this, MoreAppAdapter.this));

            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rll_item_more_app_background);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_item_more_app_taskbar);
            this.title = (TextView)  itemView.findViewById(R.id.txv_item_more_app_app_name);
        }
    }
}
