/*
 * Forwards a tap on a suggestion card to the adapter's SuggestListener, together with the
 * ThemeItem at the holder's current layout position.
 */
package com.lanvatra.windowstheme.win10pro.themeadapter;

import android.view.View;

class SuggestClickListener implements View.OnClickListener {
    final SuggestAdapter.SuggestHolder holder;
    final SuggestAdapter adapter;

    SuggestClickListener(SuggestAdapter.SuggestHolder holder, SuggestAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {
        final int position = holder.getLayoutPosition();

        adapter.listener.onItemClick(adapter.items.get(position));
    }
}
