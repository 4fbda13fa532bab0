/*
 * Opens the detail screen for a tapped theme card, passing along the Item at the holder's current
 * layout position.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.DetailThemeActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Item;

class ThemeClickListener implements View.OnClickListener {
    final ThemeAdapter.ThemeHolder holder;
    final ThemeAdapter adapter;

    ThemeClickListener(ThemeAdapter.ThemeHolder holder, ThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {
        int position = holder.getLayoutPosition();

        Item item = adapter.items.get(position);

        // Nothing starts if the adapter has no context or the list holds null at that position.
        if (adapter.context != null && item != null) {
            Intent intent = new Intent(adapter.context, DetailThemeActivities.class);
            Bundle b = new Bundle();

            // The item is stored under the key "put_theme_all", and the receiving screen has to
            // read that same key to get it back.
            b.putSerializable("put_theme_all", item);

            intent.putExtras(b);
            adapter.context.startActivity(intent);

            adapter.init();
        }
    }
}
