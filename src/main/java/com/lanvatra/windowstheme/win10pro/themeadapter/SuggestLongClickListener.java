/*
 * Consumes long presses on suggestion cards: the position is read but not used, and returning true
 * stops a click from following.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

class SuggestLongClickListener implements View.OnLongClickListener {
    final SuggestAdapter.SuggestHolder holder;
    final SuggestAdapter adapter;

    SuggestLongClickListener(SuggestAdapter.SuggestHolder holder, SuggestAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View v) {
        holder.getLayoutPosition();

        return true;
    }
}
