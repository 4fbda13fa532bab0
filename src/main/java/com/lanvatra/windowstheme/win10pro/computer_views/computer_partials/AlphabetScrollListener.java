/*
 * On every scroll of the contact list, refreshes the sticky headers and sets the section
 * indicator's title to the initial letter of the first visible contact. The position of that
 * contact is kept in ContactPartialView's static instanceCounter, which every instance shares.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.helpers.Transliterator;

class AlphabetScrollListener extends RecyclerView.OnScrollListener {
    final ContactPartialView owner;

    AlphabetScrollListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.fastScrollDecoration.invalidateHeaders();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no item is
        // visible, and the check below skips that case.
        ContactPartialView.instanceCounter = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (owner.contacts != null && ContactPartialView.instanceCounter >= 0) {
            owner.sectionIndicator.setTitleText("" + Transliterator.toInitialLetter(((ContactsEntities) owner.contacts.get(ContactPartialView.instanceCounter)).getName().toUpperCase().charAt(0)));
        }
    }
}
