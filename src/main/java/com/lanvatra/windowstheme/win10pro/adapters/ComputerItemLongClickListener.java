/*
 * Shows a TaskbarAppPopup for the app under a long-pressed taskbar row, converting the row's
 * layout position into an index in the adapter's apps list.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.TaskbarAppPopup;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

class ComputerItemLongClickListener implements View.OnLongClickListener {
    final AppListAdapter.TaskbarAppHolder holder;
    final AppListAdapter adapter;


    ComputerItemLongClickListener(AppListAdapter.TaskbarAppHolder taskbarAppHolder, AppListAdapter adapter) {
        this.holder = taskbarAppHolder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // When toAppIndex returns -1 no popup is shown, but the press is still consumed.
            int appIndex = this.adapter.toAppIndex(this.holder.getLayoutPosition());
            if (appIndex != -1) {
                new TaskbarAppPopup(view.getContext(), this.adapter.apps.get(appIndex), this.adapter).showOnAnchor(view, RelativePopupWindow.VerticalPosition.CENTER, RelativePopupWindow.HorizontalPosition.CENTER, 5, 0, true);
            }
            // Both paths return true, so the long press is consumed even when the lookup or the
            // popup throws.
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
