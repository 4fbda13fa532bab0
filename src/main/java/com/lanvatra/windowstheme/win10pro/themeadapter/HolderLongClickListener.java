/*
 * Long-press handler for MyThemeAdapter rows: it reads the holder's current layout position and
 * returns true, which marks the long press as consumed.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

class HolderLongClickListener implements View.OnLongClickListener {
    final MyThemeAdapter.ThemeViewHolder holder;
    final MyThemeAdapter adapter;

    HolderLongClickListener(MyThemeAdapter.ThemeViewHolder holder, MyThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getLayoutPosition();
        return true;
    }
}
