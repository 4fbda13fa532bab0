/*
 * Launches the app for a tapped MoreAppAdapter cell, using the record at the holder's current
 * layout position in the adapter's list.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

class MoreAppClickListener implements View.OnClickListener {
    final MoreAppAdapter.MoreAppHolder holder;
    final MoreAppAdapter adapter;

    MoreAppClickListener(MoreAppAdapter.MoreAppHolder holder, MoreAppAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {
        // The position is read at tap time, so it matches the record the holder is bound to now,
        // not the one it was created for.
        int position = holder.getLayoutPosition();

        // Nothing happens unless both the record and its package name are non-null.
        if (adapter.items.get(position) != null) {
            if (adapter.items.get(position).getPackageName() != null) {
                // A component containing "http" launches the whole record; any other record,
                // also one without a component name, launches by package name only.
                if (adapter.items.get(position).getComponentName() != null && adapter.items.get(position).getComponentName().contains("http")) {
                    AppLauncher.launchApp(adapter.context, adapter.items.get(position));
                } else {
                    AppLauncher.launchPackage(adapter.context, adapter.items.get(position).getPackageName());
                }
            }
        }
    }
}
