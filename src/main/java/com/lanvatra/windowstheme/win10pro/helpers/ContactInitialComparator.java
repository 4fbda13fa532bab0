/*
 * Orders contacts by the first character of their names after Transliterator removes its accent.
 * Names whose initial isAlphabetic accepts come before those it rejects, and the rest are compared
 * ignoring case. ContactsLoader sorts with this comparator.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import java.util.Comparator;

final class ContactInitialComparator implements Comparator {

    /**
     * Only the first character counts, so "Anna" and "Adam" compare equal; an empty name throws at
     * charAt(0).
     */
    public int compareInitials(ContactsEntities c1,
                               ContactsEntities c2) {
        String left = Transliterator.toInitialLetter(c1.getName().charAt(0));
        String right = Transliterator.toInitialLetter(c2.getName().charAt(0));

        if (StringValidator.isAlphabetic(left) && !StringValidator.isAlphabetic(right)) {
            return -1;
        } else if (!StringValidator.isAlphabetic(left) && StringValidator.isAlphabetic(right)) {
            return 1;
        }

        return left.compareToIgnoreCase(right);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareInitials((ContactsEntities) first, (ContactsEntities) second);
    }
}
