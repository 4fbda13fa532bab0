/*
 * Handles a tap on a recent-app row: it signals the adapter's listener with true, then launches
 * the package named by that row's entry in recentApps.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

class InstallAppClickListener implements View.OnClickListener {
    /**
     * Both are kept so that the row's position and the adapter's list are read at tap time, not at
     * bind time.
     */
    final AppListAdapter.InstallAppHolder holder;
    final AppListAdapter adapter;

    InstallAppClickListener(AppListAdapter.InstallAppHolder installAppHolder, AppListAdapter adapter) {
        this.holder = installAppHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The listener is dismissed first, even when context is null and nothing is launched.
            if (this.adapter.listener != null) {
                this.adapter.listener.onChanged(true);
            }
            if (this.adapter.context != null) {
                // Subtracting one skips one leading row: adapter position 1 opens recentApps[0].
                // getCategory() is passed as the package to launch.
                AppLauncher.launchPackage(this.adapter.context, this.adapter.recentApps.get(this.holder.getLayoutPosition() - 1).getCategory());
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException is only logged, so the tap ends without a launch
            // after the listener has already been signalled.
            e.printStackTrace();
        }
    }
}
