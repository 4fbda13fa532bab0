/*
 * Opens a PinnedAppPopup for the record under a long-pressed pinned app row, anchored to the
 * pressed view.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.PinnedAppPopup;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

class AppLongClickListener implements View.OnLongClickListener {
    final AppPinAdapter.AppViewHolder holder;
    final AppPinAdapter adapter;

    AppLongClickListener(AppPinAdapter.AppViewHolder appViewHolder, AppPinAdapter adapter) {
        this.holder = appViewHolder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        // The position includes the two header rows, which getItem removes before indexing the
        // record list.
        int position = this.holder.getLayoutPosition();
        // The popup is centred vertically and placed to the left of the view, with offsets 5 and
        // 0.
        new PinnedAppPopup(view.getContext(), adapter.getItem(position)).showOnAnchor(view, RelativePopupWindow.VerticalPosition.CENTER, RelativePopupWindow.HorizontalPosition.LEFT, 5, 0, true);
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
