package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;

import java.util.Comparator;

/**
 * Orders AppInfo by class name, case-sensitively, so "Zoom" sorts before "apps".
 */
final class LabelComparator implements Comparator {

    public final int compareClassNames(AppInfo obj, AppInfo obj2) {
        return obj.getClassName().compareTo(obj2.getClassName());
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return compareClassNames((AppInfo) obj, (AppInfo) obj2);
    }
}
