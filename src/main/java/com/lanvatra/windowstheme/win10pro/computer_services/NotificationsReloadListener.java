/*
 * Handles results of NotificationsLoadTask runs started by
 * NotificationsService.reloadNotifications, which NotificationsSystemService calls whenever a
 * notification is posted or removed. The loaded list replaces the items of the TaskbarNoteView
 * singleton. If the service has no context, nothing is done.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.TaskbarNoteView;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.tasks.NotificationsLoadTask;

import java.util.ArrayList;

class NotificationsReloadListener implements NotificationsLoadTask.NotificationsListener {
    final NotificationsService service;

    NotificationsReloadListener(NotificationsService service) {
        this.service = service;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<NotificationInfo> notifications) {
        if (this.service.context != null) {
            TaskbarNoteView.getInstance(this.service.context).setItems(notifications);
        }

    }
}
