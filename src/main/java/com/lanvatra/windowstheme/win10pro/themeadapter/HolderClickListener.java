package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

/**
 * Row tap listener for MyThemeAdapter holders. The position is read when the tap arrives.
 */
class HolderClickListener implements View.OnClickListener {
    final MyThemeAdapter.ThemeViewHolder holder;
    final MyThemeAdapter adapter;

    HolderClickListener(MyThemeAdapter.ThemeViewHolder holder, MyThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
    }
}
