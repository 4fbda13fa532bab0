/*
 * Opens a tapped contact: shows the detail pane, hides the panel's task bar, then hands the
 * contact to ContactPartialView.displayContact to fill in the details.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.adapters.ContactsAdapter;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

class ContactClickListener implements ContactsAdapter.OnContactClickListener {
    final ContactPartialView owner;

    ContactClickListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onItemClick(ContactsEntities ContactsEntities, int position) {
        owner.detailRoot.setVisibility(View.VISIBLE);
        // GONE, unlike INVISIBLE, also frees the task bar's layout space while the details are
        // shown.
        owner.taskBarRoot.setVisibility(View.GONE);
        ContactPartialView.displayContact(owner, ContactsEntities);
    }
}
