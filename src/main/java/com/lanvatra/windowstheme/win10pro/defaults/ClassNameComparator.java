/*
 * A raw Comparator: compare casts both arguments to AppInfo, so sorting other objects throws
 * ClassCastException, and a null class name throws NullPointerException in compareTo.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;

import java.util.Comparator;

/**
 * Orders AppInfo by class name, case-sensitively, so "Zoom" sorts before "apps".
 */
final class ClassNameComparator implements Comparator {

    public final int compareClassNames(AppInfo first, AppInfo second) {
        return first.getClassName().compareTo(second.getClassName());
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareClassNames((AppInfo) first, (AppInfo) second);
    }
}
