/*
 * Handles a tap on a taskbar app row. It maps the row to an index, takes a copy of the adapter's
 * apps, signals the adapter's listener with true, then launches the package from the copy.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import java.util.ArrayList;

class TaskbarAppClickListener implements View.OnClickListener {
    final AppListAdapter.TaskbarAppHolder holder;
    final AppListAdapter adapter;

    TaskbarAppClickListener(AppListAdapter.TaskbarAppHolder taskbarAppHolder, AppListAdapter adapter) {
        this.holder = taskbarAppHolder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        // toAppIndex turns the holder's adapter position into an index into apps.
        int appIndex = this.adapter.toAppIndex(this.holder.getLayoutPosition());
        // The listener hides the menu, which clears the search box and refilters apps: the list as
        // tapped is kept for the launch.
        ArrayList<AppInfo> apps = new ArrayList<>(this.adapter.apps);
        // The index and the copy are both taken before onChanged runs, so a refilter inside
        // onChanged cannot change which app the tap picks.
        try {
            if (this.adapter.listener != null) {
                // The listener is dismissed before any launch is attempted, and also when context
                // is null.
                this.adapter.listener.onChanged(true);
            }
            if (this.adapter.context != null) {
                try {
                    // getCategory() is what gets passed as the package to launch. Any failure here
                    // is logged and swallowed, so the tap simply does nothing.
                    AppLauncher.launchPackage(this.adapter.context, apps.get(appIndex).getCategory());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
