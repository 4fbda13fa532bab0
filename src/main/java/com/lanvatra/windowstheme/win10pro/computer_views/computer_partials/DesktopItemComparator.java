/*
 * Orders LauncherItem objects by getListIndex, ascending, using direct comparisons: indexes 3 and
 * 7 give -1 and equal indexes give 0. The raw compare casts both arguments, so a non-LauncherItem
 * throws ClassCastException.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;

import java.util.Comparator;

class DesktopItemComparator implements Comparator {
    final DesktopPartialsView owner;

    DesktopItemComparator(DesktopPartialsView owner) {
        this.owner = owner;
    }

    public int compareItems(LauncherItem first, LauncherItem second) {
        return first.getListIndex() < second.getListIndex() ? -1 : (first.getListIndex() == second.getListIndex() ? 0 : 1);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareItems((LauncherItem) first, (LauncherItem) second);
    }
}
