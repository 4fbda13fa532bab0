/*
 * Shows suggested ThemeItems in a RecyclerView as cards with a banner, a title, a count and a
 * download icon, and reports taps through a SuggestListener. The constructor copies the items into
 * the adapter's own list. Each SuggestHolder attaches its listeners and finds its child views
 * once, and bindHolder fills them from the item at the position. A tap goes through
 * SuggestClickListener to the listener given to setListener, so setListener must be called before
 * the list can be clicked.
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
import com.lanvatra.windowstheme.win10pro.custom_model.theme.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.a.d";

    private Context context;

    /**
     * Package-visible so the click listeners can read items by position.
     */
    ArrayList<ThemeItem> items = new ArrayList<>();

    /**
     * Stays null until setListener is called, and SuggestClickListener calls it without a check.
     */
    SuggestListener listener;

    public SuggestAdapter(Context context, List<ThemeItem> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    private void init() {

    }

    @NonNull
    @Override
    public SuggestAdapter.SuggestHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // The parent's context replaces the constructor's, and it is the one Glide uses in
        // bindHolder.
        context = parent.getContext();

        init();

        View cell = LayoutInflater
                .from(context)
                .inflate(
                        R.layout.item_detail_theme_suggest_second,
                        parent,
                        false);

        return new SuggestHolder(cell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindHolder(@NonNull SuggestHolder holder, int position) {
        ThemeItem themeItem = items.get(position);

        Glide
                .with(context)
                .load(themeItem.getBanner())
                .into(holder.cover);

        holder.name.setText(themeItem.getTitle());

        // The count is shown as decimal text, so a count of 7 reads "7".
        holder.countDown.setText(String.valueOf(themeItem.getCount()));

        // The flag is read on every bind, so a changed flag shows once the row is rebound.
        if (themeItem.isSelected()) {
            Glide.with(context).load(R.drawable.second_ic_themes_download_press).into(holder.downloadButton);
        } else {
            Glide.with(context).load(R.drawable.second_ic_themes_download_normal).into(holder.downloadButton);
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {

        bindHolder((SuggestHolder) holder, position);
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setListener(SuggestListener listener) {
        this.listener = listener;
    }

    class SuggestHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private ImageView downloadButton;
        private TxvRbLightsView name, countDownTitle;
        private TxvRbBoldsView countDown;

        SuggestHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new SuggestClickListener(this, SuggestAdapter.this));

            itemView.setOnLongClickListener(new SuggestLongClickListener(this, SuggestAdapter.this));

            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            this.cover = (ImageView)  itemView.findViewById(R.id.imv_item_theme_suggest_cover);
            this.name = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_theme_suggest_name);
            this.countDown = (TxvRbBoldsView)  itemView.findViewById(R.id.txv_item_theme_suggest_count_down);
            this.countDownTitle = (TxvRbLightsView)  itemView.findViewById(R.id.txv_item_theme_suggest_count_down_title);
            this.downloadButton = (ImageView)  itemView.findViewById(R.id.imv_item_theme_suggest_download);
        }
    }

    /**
     * Receives the ThemeItem behind a tapped suggestion card.
     */
    public interface SuggestListener {
        void onItemClick(ThemeItem theme);
    }
}
