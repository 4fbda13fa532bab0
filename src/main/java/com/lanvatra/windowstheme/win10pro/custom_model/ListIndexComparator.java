/*
 * Orders launcher items by ascending getListIndex, returning -1, 0 or 1 rather than the difference
 * of the two indices.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

import java.util.Comparator;

final class ListIndexComparator implements Comparator<LauncherItem> {
    @Override
    public int compare(LauncherItem itemA, LauncherItem itemB) {
        if (itemA.getListIndex() < itemB.getListIndex())
            return -1;
        else if (itemA.getListIndex() == itemB.getListIndex())
            return 0;
        else
            return 1;
    }
}
