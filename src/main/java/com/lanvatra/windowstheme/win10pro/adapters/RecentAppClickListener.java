/*
 * Opens the app behind a recent item: a non-empty icon path is passed to AppLauncher.launchPackage
 * as the package to launch, and then the recents dialog instance is dismissed.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RecentsDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

class RecentAppClickListener implements View.OnClickListener {
    final RecentAppsAdapter adapter;
    final UuidRecord item;

    RecentAppClickListener( RecentAppsAdapter adapter,   UuidRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try{
            if(item.getIconPath() != null && !item.getIconPath().equals("")){

                AppLauncher.launchPackage(adapter.context, item.getIconPath());
                // Dismissal comes after the launch, so a launch that throws leaves the dialog
                // open.
                RecentsDialog.getInstance(adapter.context).dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
