/*
 * Resolves the name on every call with Resources.getIdentifier, in the drawable type of the app's
 * own package, through AppLauncher's app context.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;

/**
 * Finds a bundled drawable by the icon name stored with an item, e.g. "second_ic_app_gmail".
 * An unknown name gives 0.
 */
public class IconMapper {

    public static int getIconResource(String name) {
        Context context = AppLauncher.getAppContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
