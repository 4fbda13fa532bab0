/*
 * Runs the two start-up steps that NotificationsSystemService queues in onCreate. Message 0 starts
 * AdsManager for that service, and message 1 refreshes its notification snapshot. Any other
 * message code is ignored.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.os.Handler;
import android.os.Message;

import com.lanvatra.windowstheme.win10pro.remote.AdsManager;

class SystemServiceHandler extends Handler {
    final NotificationsSystemService service;

    SystemServiceHandler(NotificationsSystemService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                AdsManager.getInstance(this.service).start();
                break;
            case 1:
                this.service.refreshNotifications();
        }
    }
}
