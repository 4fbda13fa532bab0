/*
 * Consumes every long press on a contact row by returning true. This keeps the press from also
 * being handled as a normal click.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class ContactItemLongClickListener implements View.OnLongClickListener {
    final ContactsAdapter.ContactViewHolder holder;
    final ContactsAdapter adapter;

    ContactItemLongClickListener(ContactsAdapter.ContactViewHolder holder, ContactsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
