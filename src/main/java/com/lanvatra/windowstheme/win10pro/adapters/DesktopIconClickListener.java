/*
 * Forwards a click on a cell's check image to that cell's click area, so DesktopCheckClickListener
 * handles the toggle for both views.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class DesktopIconClickListener implements View.OnClickListener {
    final DesktopIconAdapter adapter;
    final DesktopIconAdapter.DesktopIconViewHolder holder;

    DesktopIconClickListener(DesktopIconAdapter adapter, DesktopIconAdapter.DesktopIconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.clickArea.performClick();
    }
}
