/*
 * Receives clicks on contact section headers and takes no action, so tapping a header changes
 * nothing.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final ContactsAdapter.HeaderViewHolder holder;
    final ContactsAdapter adapter;

    HeaderClickListener(ContactsAdapter.HeaderViewHolder holder, ContactsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
