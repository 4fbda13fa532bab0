/*
 * Forwards taps on the download progress notification to the owning DownloadThemeService, which
 * opens the main activity. Broadcasts with any other action are ignored.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClickNotificationReceiver extends BroadcastReceiver {

    final DownloadThemeService service;

    ClickNotificationReceiver(DownloadThemeService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Matches the action set on the broadcast intent attached to the notification row.
        if (intent.getAction().equals("ACTION_CLICK_NOTIFICATION")) {
            this.service.openMainActivity();
        }
    }
}
