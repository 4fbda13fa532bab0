/*
 * Ties a long-press listener to one notification row holder and its adapter; it reads neither, so
 * every long press on a row behaves the same.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class NotificationItemLongClickListener implements View.OnLongClickListener {
    final NotificationAdapter.ItemViewHolder holder;
    final NotificationAdapter adapter;

    NotificationItemLongClickListener(NotificationAdapter.ItemViewHolder itemViewHolder, NotificationAdapter notificationAdapter) {
        this.holder = itemViewHolder;
        this.adapter = notificationAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
