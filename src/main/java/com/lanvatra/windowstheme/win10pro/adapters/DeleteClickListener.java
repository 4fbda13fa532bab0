/*
 * Handles a tap on a notification row's delete button. It broadcasts a command to cancel that
 * notification, removes it from the NotificationAdapter's list, rebuilds the list, and then
 * updates the empty-state listener and the MainActivities notification count.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

class DeleteClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final RecyclerView.ViewHolder holder;
    /**
     * Adapter position captured at bind time, counting header rows; it is converted to an index in
     * items only when the click happens.
     */
    final int position;

    DeleteClickListener(NotificationAdapter notificationAdapter, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = notificationAdapter;
        this.holder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((NotificationAdapter.ItemViewHolder) this.holder).deleteButton.setSelected(!((NotificationAdapter.ItemViewHolder) this.holder).deleteButton.isSelected());
        try {
            int dataPosition = this.adapter.toDataPosition(this.position);
            Intent intent = null;
            // The control intent, with action vn.abc.computerlaucher.control and command
            // cancel_position, is only built on API 18 and above; "key" is added only when the
            // title is non-null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent = new Intent("vn.abc.computerlaucher.control");
                intent.putExtra("command", "cancel_position");
                intent.putExtra("id", this.adapter.items.get(dataPosition).getSmallIconRes());
                intent.putExtra("tag", this.adapter.items.get(dataPosition).getChannel());
                intent.putExtra("package_name", this.adapter.items.get(dataPosition).getGroup());
                intent.putExtra("position", this.adapter.items.get(dataPosition).getLargeIconRes());
                if (this.adapter.items.get(dataPosition).getTitle() != null) {
                    intent.putExtra("key", this.adapter.items.get(dataPosition).getTitle());
                }
            }
            this.adapter.context.sendBroadcast(intent);
            // The broadcast above reads the item's fields, so removal must come after it.
            // buildSections then recomputes header positions before notifyDataSetChanged, so
            // getItemCount and the view types match the new list.
            this.adapter.items.remove(dataPosition);
            if (this.adapter.items.size() == 0) {
                this.adapter.sections.remove(dataPosition);
            }

            this.adapter.buildSections();
            this.adapter.notifyDataSetChanged();
            if (this.adapter.items.size() == 0) {
                this.adapter.listener.onEmptyChanged(true);
            } else {
                this.adapter.listener.onEmptyChanged(false);
            }
            MainActivities.getInstance().setNotificationCount(this.adapter.items.size());
        } catch (Exception e) {
            // Any exception, including one from a listener that was never set, skips every step
            // after the point of failure.
            e.printStackTrace();
        }
    }
}
