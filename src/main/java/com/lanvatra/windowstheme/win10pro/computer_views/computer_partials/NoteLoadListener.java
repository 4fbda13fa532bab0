/*
 * Refreshes the notification panel with a loaded list. The adapter takes the new items, rebuilds
 * its sections from them and redraws. The loading bar is then hidden, and the list size goes to
 * MainActivities as the notification count. Sections are built after setItems so they come from
 * the new list.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;
import com.lanvatra.windowstheme.win10pro.tasks.NotificationsLoadTask;

import java.util.ArrayList;

class NoteLoadListener implements NotificationsLoadTask.NotificationsListener {
    final TaskbarNoteView owner;

    NoteLoadListener(TaskbarNoteView owner) {
        this.owner = owner;
    }

    @Override
    public void onNotificationsLoaded(ArrayList<NotificationInfo> list) {
        owner.itemAdapter.setItems(list);
        owner.itemAdapter.buildSections();
        owner.itemAdapter.notifyDataSetChanged();
        owner.loadingBar.setVisibility(View.GONE);
        MainActivities.getInstance().showNotificationCount(owner.context, list.size());
    }
}
