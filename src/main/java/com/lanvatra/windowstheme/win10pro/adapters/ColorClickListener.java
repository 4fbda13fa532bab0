/*
 * Moves the single flagged color in a ColorGridAdapter to the clicked position. It unflags the old
 * selection, then records and flags the new one, then redraws the grid.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final ColorGridAdapter adapter;
    final int position;

    ColorClickListener(ColorGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        adapter.getColorItem(adapter.selectedPosition).setFlagged(false);

        adapter.selectedPosition = position;

        adapter.getColorItem(adapter.selectedPosition).setFlagged(true);

        adapter.notifyDataSetChanged();
    }
}
