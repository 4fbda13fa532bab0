/*
 * Consumes every long press on a theme card by returning true, so no click follows it and nothing
 * else happens.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

class ThemeLongClickListener implements View.OnLongClickListener {
    final ThemeAdapter.ThemeHolder holder;
    final ThemeAdapter adapter;

    ThemeLongClickListener(ThemeAdapter.ThemeHolder holder, ThemeAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View v) {
        return true;
    }
}
