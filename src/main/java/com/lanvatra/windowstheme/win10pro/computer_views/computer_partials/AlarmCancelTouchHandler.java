/*
 * Acts when a touch on a notification row is released. It first fires the row's content intent, if
 * there is one. It then broadcasts a cancel_position control command describing the entry and
 * drops the entry from the owning TaskbarNoteView's items list. The press is consumed but does
 * nothing else. A canceled content intent is rescheduled through AlarmManager, and the broadcast
 * and removal still follow.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;

class AlarmCancelTouchHandler implements View.OnTouchListener {
    final TaskbarNoteView owner;
    final NotificationInfo info;

    AlarmCancelTouchHandler(TaskbarNoteView owner, NotificationInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.JELLY_BEAN_MR2
    )
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true for the press as well is what lets the release reach this listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            try {
                // A missing content intent is skipped without error, so rows with nothing to open
                // still get the broadcast and removal below.
                if (this.info.getContentIntent() != null) {
                    this.info.getContentIntent().send();
                }
            } catch (PendingIntent.CanceledException e) {
                // If the intent was canceled, it is handed to AlarmManager as RTC_WAKEUP at the
                // current time instead.
                AlarmManager alarmManager = (AlarmManager) this.owner.context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), this.info.getContentIntent());
                }
            }

            // The extras reuse NotificationInfo fields under other keys: id comes from the small
            // icon resource, tag from the channel, package_name from the group and position from
            // the large icon resource.
            Intent intent = new Intent("vn.abc.computerlaucher.control");
            intent.putExtra("command", "cancel_position");
            intent.putExtra("id", this.info.getSmallIconRes());
            intent.putExtra("tag", this.info.getChannel());
            intent.putExtra("package_name", this.info.getGroup());
            intent.putExtra("position", this.info.getLargeIconRes());
            // When the title is null, key is left out of the intent entirely rather than sent as a
            // null extra.
            if (this.info.getTitle() != null) {
                intent.putExtra("key", this.info.getTitle());
            }

            this.owner.context.sendBroadcast(intent);
            // Removal happens only after the broadcast and only on release, so a press that never
            // lifts leaves the entry in place.
            this.owner.items.remove(this.info);
        }

        return true;
    }
}
