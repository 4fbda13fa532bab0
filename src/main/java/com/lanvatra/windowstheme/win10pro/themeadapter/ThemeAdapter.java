/*
 * Shows theme Items in a RecyclerView as cards with a banner, a title, a count and a download
 * icon. The constructor copies the items into the adapter's own list. Each ThemeHolder attaches
 * click and long-click listeners and finds its child views once, and bindHolder fills them from
 * the item at the given position. Tapping a card goes through ThemeClickListener, which reads this
 * adapter's list and context to open the theme's detail screen.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Item;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.a.a";

    Context context;

    /**
     * Package-visible so ThemeClickListener can fetch the tapped item by position.
     */
    ArrayList<Item> items = new ArrayList<>();

    public ThemeAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    final void init() {

    }

    @NonNull
    @Override
    public ThemeHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // ThemeClickListener starts its activity from this field, so once the first cell is
        // created it uses the parent view's context rather than the constructor's.
        context = parent.getContext();

        View cell = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_all_theme_fragment_second,
                        parent,
                        false);

        init();

        return new ThemeHolder(cell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindHolder(@NonNull ThemeHolder holder, int position) {
        Item themeItem = items.get(position);

        // The flag is read on every bind, so the pressed or normal download drawable follows the
        // item's current state.
        if (themeItem.isSelected()) {
            Glide.with(context).load(R.drawable.second_ic_themes_download_press).into(holder.downloadButton);
        } else {
            Glide.with(context).load(R.drawable.second_ic_themes_download_normal).into(holder.downloadButton);
        }

        init();

        Glide
                .with(context)
                .load(themeItem.getBanner())
                .into(holder.cover);

        holder.name.setText(themeItem.getTitle());

        // The count is shown as decimal text, so a count of 120 becomes "120".
        holder.countDown.setText(String.valueOf(themeItem.getCount()));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        bindHolder((ThemeHolder) holder, position);
    }



    class ThemeHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private ImageView downloadButton;
        private TxvRbLightsView name, countDownTitle;
        private TxvRbBoldsView countDown;

        ThemeHolder(View itemView) {
            super(itemView);

            // The listeners are attached once per holder and look up the position at tap time, so
            // rebinding keeps them correct.
            itemView.setOnClickListener(new ThemeClickListener(this, ThemeAdapter.this));
            itemView.setOnLongClickListener(new ThemeLongClickListener(this, ThemeAdapter.this));

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.cover = (ImageView)  itemView.findViewById(R.id.imv_item_all_themes_cover);
            this.name = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_all_themes_name);
            this.countDown = (TxvRbBoldsView)  itemView.findViewById(R.id.txv_item_all_themes_count_down);
            this.countDownTitle = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_all_themes_count_down_title);
            this.downloadButton = (ImageView)  itemView.findViewById(R.id.imv_item_all_themes_download);
        }
    }
}
