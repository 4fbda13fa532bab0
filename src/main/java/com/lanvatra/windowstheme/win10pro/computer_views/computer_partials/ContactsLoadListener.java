/*
 * Reacts to the contact-loading task. When loading starts it shows a progress view. When the list
 * arrives it swaps a new adapter and sticky-header decoration onto the owner's RecyclerView, then
 * shows either the empty message or the fast scroller.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.adapters.ContactsAdapter;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.tasks.ContactsLoadTask;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

class ContactsLoadListener implements ContactsLoadTask.ContactsListener {
    final ContactPartialView owner;

    ContactsLoadListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onStart() {
        owner.loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactsLoaded(ArrayList<ContactsEntities> arrayList) {
        // The adapter and header decoration are rebuilt on every load, and the old decoration is
        // removed first. The adapter must exist before the decoration that wraps it.
        owner.loadingProgress.setVisibility(View.GONE);
        // Without this removal, the old and new decorations would both draw headers once the new
        // one is added.
        owner.contactList.removeItemDecoration(owner.fastScrollDecoration);
        // The adapter is built from owner.contacts, while the freshly loaded list reaches it only
        // through setContacts below.
        owner.adapter = new ContactsAdapter(owner.contacts, owner.contactList);
        owner.fastScrollDecoration = new StickyRecyclerHeadersDecoration(owner.adapter);
        owner.adapter.setContacts(arrayList);
        owner.contactList.addItemDecoration(owner.fastScrollDecoration);
        owner.contactList.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();
        owner.fastScroller.setSectionIndicator(owner.sectionIndicator);
        // An empty result shows the loading text and hides the fast scroller, and the early return
        // skips the non-empty branch.
        if (arrayList.size() == 0) {
            owner.loadingText.setVisibility(View.VISIBLE);
            owner.fastScroller.setVisibility(View.GONE);
            return;
        }
        owner.loadingText.setVisibility(View.INVISIBLE);
        owner.fastScroller.setVisibility(View.VISIBLE);
    }
}
