// Stand-in for the remote ad configuration of the ad service: it keeps
// only the placements given at start; there is no more-apps list and no latest version, so the
// more-apps lists stay empty and MainActivities.getAppConfig() has no configuration for the update check.
package com.lanvatra.windowstheme.win10pro.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Ad settings per ad id. Only the placement each id loads from is kept; the network and the counts
 * are not used by anything here.
 */
public class AdConfig {
    /**
     * Static, so one map serves every caller for the life of the process and survives activity
     * changes.
     */
    private static final HashMap<String, String> placements = new HashMap<>();

    public static void setDefaultAds(Activity activity, String adId, String network, String placementId,
                                     int first, int second, int third, int fourth, int fifth, int sixth) {
        // A second call for the same adId replaces the earlier placement.
        placements.put(adId, placementId);
    }

    public boolean isUpdateAvailable() {
        // Always false, so an update check built on this never reports an update.
        return false;
    }

    public static String getPlacement(String adId) {
        // An adId never passed to setDefaultAds gives null.
        return placements.get(adId);
    }

    /**
     * The more-apps JSON comes with the remote ad configuration, so there is none here: null,
     * which MoreAppsLoader reads as an empty list.
     */
    public static String getMoreApp(Context context) {
        return null;
    }
}
