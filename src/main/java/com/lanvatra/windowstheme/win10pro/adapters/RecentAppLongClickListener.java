/*
 * Long-press handler for recent items that does nothing and returns false, leaving the press
 * unconsumed.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class RecentAppLongClickListener implements View.OnLongClickListener {
    final RecentAppsAdapter adapter;

    RecentAppLongClickListener( RecentAppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
