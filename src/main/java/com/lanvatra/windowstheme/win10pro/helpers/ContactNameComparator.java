package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import java.util.Comparator;

final class ContactNameComparator implements Comparator {

    public int compareNames(ContactsEntities contact1, ContactsEntities contact2) {
        String name1;
        String name2;
        if (contact1.getId().equalsIgnoreCase(contact2.getId())) {
            name1 = contact1.getId();
            name2 = contact2.getId();
        } else {
            name1 = contact1.getId().toUpperCase();
            name2 = contact2.getId().toUpperCase();
        }

        return name1.compareTo(name2);
    }

    @Override
    public int compare(Object d1, Object d2) {
        return this.compareNames((ContactsEntities) d1, (ContactsEntities) d2);
    }
}
