/*
 * Resets the launcher's stored data to its defaults. It first replaces all desktop items with
 * DefaultApps' desktop list through ItemRepository. It then hands DefaultApps' default app records
 * to the same repository. The two empty hooks run just before each step and do nothing.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import java.util.List;

public class CacheUpdater {
    // Intentionally empty.
    private static void beforeDesktopItems() {}

    /**
     * First stores the default desktop items, then the default app records.
     */
    public static void refreshCaches(Context context) {
        beforeDesktopItems();
        List<LauncherItem> desktopItems = DefaultApps.getDesktopItems(context);
        // Both steps go through the shared repository singleton, so they use the same Realm
        // instance in that order.
        ItemRepository.getInstance(context).replaceAllItems(desktopItems);
        beforeDefaultApps();
        List<AppRecord> models = DefaultApps.getDefaultApps(context);
        ItemRepository.getInstance(context).deleteGroups(models);
    }

    // Intentionally empty.
    private static void beforeDefaultApps() {}
}
