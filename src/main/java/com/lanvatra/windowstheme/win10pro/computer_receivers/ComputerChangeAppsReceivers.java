/*
 * Forwards package install and removal broadcasts to the running MainActivities with the package
 * name, passing true for added and false for removed. Any other action is ignored.
 */
package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

public class ComputerChangeAppsReceivers extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = "";
        if (intent.getData() != null) {
            // The data URI has the form package:name, so its scheme-specific part is the package
            // name; without data the name stays empty.
            packageName = intent.getData().getEncodedSchemeSpecificPart();
        }
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            try {
                // If no MainActivities instance exists, the event is dropped. Errors from the
                // handler are logged, so the broadcast itself does not fail.
                if (MainActivities.getInstance() != null) {
                    MainActivities.getInstance().onPackageChanged(context, false, packageName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            try {
                if (MainActivities.getInstance() != null) {
                    MainActivities.getInstance().onPackageChanged(context, true, packageName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
