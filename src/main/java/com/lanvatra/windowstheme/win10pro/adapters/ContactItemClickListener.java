/*
 * Forwards a contact row click to the static ContactsAdapter.listener, passing the contact at the
 * holder's current layout position. The listener must be set first, or the click throws a
 * NullPointerException.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

class ContactItemClickListener implements View.OnClickListener {
    final ContactsAdapter.ContactViewHolder holder;
    final ContactsAdapter adapter;

    ContactItemClickListener(ContactsAdapter.ContactViewHolder holder, ContactsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getLayoutPosition();
        ContactsAdapter.listener.onItemClick(adapter.contacts.get(position), position);
    }
}
