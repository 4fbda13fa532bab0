/*
 * Compares contacts by full name, ignoring case except when two names differ only in case;
 * Transliterator.sortContacts sorts with it.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import java.util.Comparator;

final class ContactNameComparator implements Comparator {

    public int compareNames(ContactsEntities contact1, ContactsEntities contact2) {
        String name1;
        String name2;
        // Names equal apart from case are compared as written, so "Anna" sorts before "anna"
        // because 'A' is less than 'a'. Other names are uppercased first, so "bob" sorts after
        // "Alice".
        if (contact1.getName().equalsIgnoreCase(contact2.getName())) {
            name1 = contact1.getName();
            name2 = contact2.getName();
        } else {
            name1 = contact1.getName().toUpperCase();
            name2 = contact2.getName().toUpperCase();
        }

        return name1.compareTo(name2);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareNames((ContactsEntities) first, (ContactsEntities) second);
    }
}
