/*
 * Opens a PinnedAppPopup for the long-pressed MoreAppAdapter record, anchored to the pressed cell.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.PinnedAppPopup;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

class MoreAppLongClickListener implements View.OnLongClickListener {
    final MoreAppAdapter.MoreAppHolder holder;
    final MoreAppAdapter adapter;

    MoreAppLongClickListener(MoreAppAdapter.MoreAppHolder holder, MoreAppAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View v) {
        int position = holder.getLayoutPosition();

        final PinnedAppPopup menu = new PinnedAppPopup(v.getContext(), adapter.items.get(position));

        // Places the popup vertically centered and on the left of the anchor, passing the offsets
        // 5 and 0 through.
        menu.showOnAnchor(v, RelativePopupWindow.VerticalPosition.CENTER, RelativePopupWindow.HorizontalPosition.LEFT, 5, 0, true);

        // Returning true consumes the long press, so the cell's click listener does not also
        // launch the app.
        return true;
    }
}
