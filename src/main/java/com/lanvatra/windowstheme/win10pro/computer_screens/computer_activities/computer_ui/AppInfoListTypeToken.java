/*
 * Gives Gson the element type of a saved app list; each instance keeps the MoreAppsLoader that
 * made it.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.model.app.AppInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass keeps the ArrayList<AppInfo> type argument at runtime, so Gson can deserialize the
 * list.
 */
class AppInfoListTypeToken extends TypeToken<ArrayList<AppInfo>> {
    final MainActivities.MoreAppsLoader holder;

    /**
     * TypeToken's no-argument constructor reads the generic superclass, so this subclass must
     * itself stay non-generic.
     */
    AppInfoListTypeToken(MainActivities.MoreAppsLoader loader) {
        this.holder = loader;
    }
}
