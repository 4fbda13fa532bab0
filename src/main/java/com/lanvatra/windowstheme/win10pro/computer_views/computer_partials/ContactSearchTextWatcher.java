package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;

/**
 * Watches the contact search box. After each edit it shows or hides the section indicator, then
 * refills the adapter from the full contact list filtered by the current text. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
class ContactSearchTextWatcher implements TextWatcher {
    final ContactPartialView owner;

    ContactSearchTextWatcher(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The section letter indicator shows only while the search box is empty.
        if (editable.toString().equals("")) {
            owner.sectionIndicator.setVisibility(View.VISIBLE);
        } else {
            owner.sectionIndicator.setVisibility(View.GONE);
        }
        // The full contact list is filtered again on every edit; an empty query is passed through
        // as well.
        owner.adapter.replaceContacts(StorageUtils.filterContacts(editable.toString(), owner.contacts));
    }
}
