/*
 * Toggles the pinned state of one LauncherItem when its grid cell is clicked, and swaps the cell's
 * check drawable to match. The new state first goes into the adapter's shared checked field and is
 * then copied into the item.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;

class DesktopCheckClickListener implements View.OnClickListener {
    final DesktopIconAdapter adapter;
    final DesktopIconAdapter.DesktopIconViewHolder holder;
    final LauncherItem icon;

    DesktopCheckClickListener(DesktopIconAdapter adapter, DesktopIconAdapter.DesktopIconViewHolder holder, LauncherItem data) {
        this.adapter = adapter;
        this.holder = holder;
        this.icon = data;
    }

    @Override
    public void onClick(View v) {

        // Toggle the pinned state of the clicked item
        if (!icon.isPinned()) {
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.second_ic_check_press));
            adapter.checked = true;
        } else {
            holder.checkView.setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.second_ic_check_normal));
            adapter.checked = false;

        }

        // The item is written last, from the adapter field. Because getView overwrites that field,
        // the item's own isPinned is what the next toggle reads.
        icon.setPinned(adapter.checked);
    }
}
