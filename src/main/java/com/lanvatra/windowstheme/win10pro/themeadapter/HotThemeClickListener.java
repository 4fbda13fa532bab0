/*
 * Created for each HotThemeAdapter holder. On a tap it looks up the holder's current position in
 * the adapter's items. When both the adapter's context and that item are non-null, it starts
 * DetailThemeActivities with the Category stored in the intent's extras.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.DetailThemeActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Category;

/**
 * Opens the detail screen for the tapped row of a HotThemeAdapter, passing that row's Category.
 */
class HotThemeClickListener implements View.OnClickListener {
    final HotThemeAdapter.HotThemeHolder holder;
    final HotThemeAdapter adapter;

    HotThemeClickListener(HotThemeAdapter.HotThemeHolder holder, HotThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Position is read when the tap arrives, so it follows the holder's current slot and not
        // the one it was bound at.
        int position = holder.getLayoutPosition();
        // The position must index items; NO_POSITION (-1) or a stale index would make get throw
        // IndexOutOfBoundsException.
        Category category = this.adapter.items.get(position);
        if (this.adapter.context != null && category != null) {
            Intent i = new Intent(this.adapter.context, DetailThemeActivities.class);
            Bundle bundle = new Bundle();
            // The receiving activity must read the category under this same key.
            bundle.putSerializable("put_theme_hot", category);
            i.putExtras(bundle);
            this.adapter.context.startActivity(i);
        }
    }
}
