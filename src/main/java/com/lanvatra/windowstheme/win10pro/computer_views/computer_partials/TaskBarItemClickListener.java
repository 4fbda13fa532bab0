/*
 * Click handler for a task bar entry that launches the app package stored in the bound record.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

class TaskBarItemClickListener implements View.OnClickListener {
    final TaskBarPartialsView taskBar;
    final AppRecord item;

    TaskBarItemClickListener(TaskBarPartialsView taskBarPartialsView, AppRecord appRecord) {
        this.taskBar = taskBarPartialsView;
        this.item = appRecord;
    }

    public void onClick(View view) {
        // Records without a package name do nothing. Launch errors are printed and swallowed, so a
        // failed launch leaves the task bar as it is.
        if (this.item.getPackageName() != null) {
            try {
                AppLauncher.launchPackage(this.taskBar.context, this.item.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
