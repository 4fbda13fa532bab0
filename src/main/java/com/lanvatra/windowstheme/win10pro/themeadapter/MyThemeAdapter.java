/*
 * RecyclerView adapter over its own list of InstalledTheme entries. onCreateViewHolder inflates a
 * row and builds a ThemeViewHolder, whose constructor attaches the tap and long-press handlers.
 * onBindViewHolder then fills the cover, name, description and apply button for one position. Each
 * bind gives the apply button a fresh ApplyClickListener, which reports through the
 * OnThemeSelectedListener set by setListener. The context field is shared state: the constructor
 * sets it, and every inflation replaces it with the parent's context, which binds then use for
 * Glide, strings and ThemeColors.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.core.EventRegistry;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbBoldsView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed themes, each row with an apply button whose label reflects the stored applied
 * theme id.
 */
public class MyThemeAdapter extends RecyclerView.Adapter {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.a.a.j";
    /**
     * Package-private so the listener classes in this package can read it.
     */
    Context context;
    OnThemeSelectedListener listener;
    /**
     * This is the adapter's own list. Later changes to the caller's list do not show here until
     * updateData is called.
     */
    private ArrayList<InstalledTheme> themes = new ArrayList<>();

    public interface OnThemeSelectedListener {
        void onThemeSelected(Context context,int position, InstalledTheme theme);
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TxvRbBoldsView description;
        private TxvRbLightsView name;
        Button applyButton;

        ThemeViewHolder(View view) {
            super(view);
            // These listeners are attached once per holder. They are not reattached on each bind
            // and read the position when fired.
            view.setOnClickListener(new HolderClickListener(this, MyThemeAdapter.this));
            view.setOnLongClickListener(new HolderLongClickListener(this, MyThemeAdapter.this));
            bindViews(view);
        }

        private void bindViews(View view) {
            // These ids must exist in item_my_theme_fragment_second with matching view types, or
            // the casts throw ClassCastException.
            this.cover = (ImageView) view.findViewById(R.id.imv_item_my_themes_cover);
            this.name = (TxvRbLightsView) view.findViewById(R.id.txv_item_my_themes_name);
            this.description = (TxvRbBoldsView) view.findViewById(R.id.txv_item_my_themes_des);
            this.applyButton = (Button) view.findViewById(R.id.btn_item_my_themes__apply);
        }
    }

    /**
     * A null list makes addAll throw NullPointerException.
     */
    public MyThemeAdapter(Context context, List<InstalledTheme> themes) {
        this.context = context;
        this.themes.clear();
        this.themes.addAll(themes);
    }

    @NonNull
    public ThemeViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the one passed to the constructor. Later binds and
        // listeners use this one.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_my_theme_fragment_second, parent, false);
        reset();
        return new ThemeViewHolder(view);
    }

    private void reset() {
    }

    /**
     * position indexes themes directly, so after updateData the placeholder sits at index 0 and
     * item i of data sits at i+1.
     */
    public void bindHolder(@NonNull ThemeViewHolder holder, final int position) {
        final InstalledTheme theme = this.themes.get(position);
        String langsCountries = this.context.getResources().getConfiguration().locale.getCountry();
        // Rows whose id is "01" load no cover; a recycled view's image is cleared.
        if (!theme.getThemeId().equals("01")) {
            // Glide ties the load to this context's lifecycle and cancels any earlier load on the
            // same ImageView, so a recycled row never shows the previous cover.
            Glide.with(this.context).load(theme.getThumbnailPath()).into(holder.cover);
        } else {
            Glide.with(this.context).clear(holder.cover);
        }
        holder.name.setText(theme.getName());
        holder.description.setText(theme.getDescription());
        // A new listener is set on every bind, so the apply button always carries this row's
        // position and theme.
        holder.applyButton.setOnClickListener(new ApplyClickListener(this, holder, position, theme));
        reset();
        // Only the theme whose id matches the stored applied id shows the applied label. All
        // others show apply.
        if (ThemeColors.getAppliedThemeId(this.context).equals(theme.getThemeId())) {
            holder.applyButton.setText(this.context.getResources().getString(R.string.theme_applied__second));
        } else {
            holder.applyButton.setText(this.context.getResources().getString(R.string.theme_apply__second));
        }
    }

    /**
     * Must be set before any apply tap, because ApplyClickListener calls it without a null check.
     */
    public void setListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * A placeholder always goes first, then the given themes, so 3 themes give 4 rows and an empty
     * list gives 1. The constructor adds no placeholder.
     */
    public void updateData(ArrayList<InstalledTheme> data) {
        // data must be non-null, since its size is read before anything else.
        Log.e(TAG, "updateData: " + data.size());
        this.themes.clear();
        this.themes.add(EventRegistry.createBundledTheme());
        this.themes.addAll(data);
        // A full refresh rebinds every visible row, which also updates the applied label.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ThemeViewHolder.
        bindHolder((ThemeViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
