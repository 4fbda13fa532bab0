/*
 * Shows theme Categories in a RecyclerView as cards with a banner image, a title, a count and a
 * download icon. The constructor copies the categories into the adapter's own list.
 * onCreateViewHolder inflates a card and builds a HotThemeHolder, which attaches click and
 * long-click listeners and looks up its child views once. bindHolder then fills those views from
 * the category at the given position.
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
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Category;

import java.util.ArrayList;
import java.util.List;

public class HotThemeAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.a.g";

    Context context;

    /**
     * Package-visible so the click listeners can read categories by position.
     */
    ArrayList<Category> items = new ArrayList<>();

    public HotThemeAdapter(Context context, List<Category> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    private void init() {

    }

    @NonNull
    @Override
    public HotThemeHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // From here on, the Glide calls in bindHolder use the parent's context instead of the
        // constructor's.
        context = parent.getContext();

        init();

        View cell = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_hot_theme_fragment_second,
                        parent,
                        false);

        return new HotThemeHolder(cell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindHolder(@NonNull HotThemeHolder holder, int position) {
        Category themeItem = items.get(position);

        // The selected flag only chooses between the pressed and normal download drawables, and it
        // is read again on every bind.
        if (themeItem.isSelected()) {
            Glide.with(context).load(R.drawable.second_ic_themes_download_press).into(holder.downloadButton);
        } else {
            Glide.with(context).load(R.drawable.second_ic_themes_download_normal).into(holder.downloadButton);
        }

        Glide
                .with(context)
                .load(themeItem.getBanner())
                .into(holder.cover);

        holder.name.setText(themeItem.getTitle());

        // The count is shown as decimal text, so a count of 42 becomes "42".
        holder.countDown.setText(String.valueOf(themeItem.getCount()));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        bindHolder((HotThemeHolder) holder, position);
    }



    class HotThemeHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private ImageView downloadButton;
        private TxvRbLightsView name, countDownTitle;
        private TxvRbBoldsView countDown;

        HotThemeHolder(View itemView) {
            super(itemView);

            // The listeners are attached once per holder, not on every bind.
            itemView.setOnClickListener(new HotThemeClickListener(this, HotThemeAdapter.this));
            itemView.setOnLongClickListener(new HotThemeLongClickListener(this, HotThemeAdapter.this));

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.cover = (ImageView)  itemView.findViewById(R.id.imv_item_hot_themes_cover);
            this.name = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_hot_themes_name);
            this.countDown = (TxvRbBoldsView)  itemView.findViewById(R.id.txv_item_hot_themes_count_down);
            // countDownTitle is looked up here, but bindHolder never writes to it, so it keeps the
            // layout's text.
            this.countDownTitle = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_hot_themes_count_down_title);
            this.downloadButton = (ImageView)  itemView.findViewById(R.id.imv_item_hot_themes_download);
        }
    }
}
