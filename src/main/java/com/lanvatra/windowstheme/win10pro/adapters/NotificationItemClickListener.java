/*
 * Ties a click listener to one notification row holder and its adapter; because onClick is empty,
 * a tap on the view it is set on changes nothing.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

/**
 * The body is empty. Row taps are handled by the container and delete button listeners.
 */
class NotificationItemClickListener implements View.OnClickListener {

    final NotificationAdapter.ItemViewHolder holder;
    final NotificationAdapter adapter;

    NotificationItemClickListener(NotificationAdapter.ItemViewHolder itemViewHolder, NotificationAdapter notificationAdapter) {
        this.holder = itemViewHolder;
        this.adapter = notificationAdapter;
    }

    @Override
    public void onClick(View v) {
    }
}
