/*
 * Opens a tapped notification by firing its content PendingIntent. It then broadcasts a
 * cancel_position control command for that notification and removes it from the
 * NotificationAdapter, rebuilding the header sections before refreshing the list.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SendClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final int position;

    SendClickListener(NotificationAdapter notificationAdapter, int position) {
        this.adapter = notificationAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            // The stored position counts header rows, so it is mapped to an index in items using
            // the sections as they are at click time.
            int dataPosition = this.adapter.toDataPosition(this.position);
            try {
                // A null content intent skips both the send and the alarm fallback, but the
                // notification is still cancelled and removed below.
                if (this.adapter.items.get(dataPosition).getContentIntent() != null) {
                    this.adapter.items.get(dataPosition).getContentIntent().send();
                }
            } catch (PendingIntent.CanceledException e) {
                // If the PendingIntent has been cancelled, it is scheduled instead, with a trigger
                // time of now.
                AlarmManager alarmManager = (AlarmManager) this.adapter.context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), this.adapter.items.get(dataPosition).getContentIntent());
                }
            }
            // Unlike the delete path, this intent is built without an API level check, and neither
            // the empty listener nor the MainActivities count is updated.
            Intent intent = new Intent("vn.abc.computerlaucher.control");
            intent.putExtra("command", "cancel_position");
            intent.putExtra("id", this.adapter.items.get(dataPosition).getSmallIconRes());
            intent.putExtra("tag", this.adapter.items.get(dataPosition).getChannel());
            intent.putExtra("package_name", this.adapter.items.get(dataPosition).getGroup());
            intent.putExtra("position", this.adapter.items.get(dataPosition).getLargeIconRes());
            if (this.adapter.items.get(dataPosition).getTitle() != null) {
                intent.putExtra("key", this.adapter.items.get(dataPosition).getTitle());
            }
            this.adapter.context.sendBroadcast(intent);
            this.adapter.items.remove(dataPosition);
            if (this.adapter.items.size() == 0) {
                this.adapter.sections.remove(dataPosition);
            }
            // buildSections must run before notifyDataSetChanged so that getItemCount and the
            // header positions reflect the shorter list.
            this.adapter.buildSections();
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
