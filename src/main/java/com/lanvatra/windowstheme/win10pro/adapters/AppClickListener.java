/*
 * Handles a tap on a pinned app row by turning the holder's current layout position into an
 * AppRecord through the adapter and handing it to AppLauncher.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

class AppClickListener implements View.OnClickListener {
    final AppPinAdapter.AppViewHolder holder;
    final AppPinAdapter adapter;


    AppClickListener(AppPinAdapter.AppViewHolder appViewHolder, AppPinAdapter appPinAdapter) {
        this.holder = appViewHolder;
        this.adapter = appPinAdapter;
    }

    /**
     * Launches the pinned item: web entries as a whole record, others by package name.
     */
    @Override
    public void onClick(View view) {
        // The position is read at tap time, so rows that moved after earlier removals still map to
        // the right record; getItem subtracts the two header rows.
        int position = this.holder.getLayoutPosition();
        try {
            if (adapter.getItem(position) != null) {
                // A record with a null or empty package name is ignored, so the tap does nothing.
                if (adapter.getItem(position).getPackageName() != null && !adapter.getItem(position).getPackageName().equals("")) {
                    // A component name containing "http" marks a web entry; returning here skips
                    // the package launch below.
                    if (adapter.getItem(position).getComponentName().contains("http")) {
                        AppLauncher.launchApp(this.adapter.context, adapter.getItem(position));
                        return;
                    }
                    AppLauncher.launchPackage(this.adapter.context, adapter.getItem(position).getPackageName());
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or the launch is printed, and the tap has no further
            // effect.
            e.printStackTrace();
        }
    }
}
