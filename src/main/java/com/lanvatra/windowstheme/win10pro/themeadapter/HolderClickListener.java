package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

/**
 * Row tap listener for ThemeAdapter2 holders. The position is read when the tap arrives.
 */
class HolderClickListener implements View.OnClickListener {
    final ThemeAdapter2.ThemeViewHolder holder;
    final ThemeAdapter2 adapter;

    HolderClickListener(ThemeAdapter2.ThemeViewHolder holder, ThemeAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
    }
}
