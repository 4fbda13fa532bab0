/*
 * Long-press handler that reads the holder's current position and consumes the press without
 * acting on any row.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

/**
 * Long-press handler for HotThemeAdapter rows.
 */
class HotThemeLongClickListener implements View.OnLongClickListener {
    /**
     * The holder and adapter are kept so the handler can resolve the pressed row when the press
     * arrives.
     */
    final HotThemeAdapter.HotThemeHolder holder;
    final HotThemeAdapter adapter;

    HotThemeLongClickListener(HotThemeAdapter.HotThemeHolder holder, HotThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getLayoutPosition();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
