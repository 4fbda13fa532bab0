/*
 * Scroll listener tied to the contact panel that only forwards scroll-state changes to the base
 * RecyclerView.OnScrollListener, adding no behaviour of its own.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final ContactPartialView owner;

    ScrollStateListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
