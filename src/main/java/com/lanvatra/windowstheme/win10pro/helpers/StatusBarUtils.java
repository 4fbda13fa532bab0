/*
 * Looks up the framework dimension status_bar_height by name in the android package and returns it
 * converted to pixels for the current display.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * The system's status bar height in pixels, 0 when the platform does not give one.
     */
    public static int getStatusBarHeight(Context context, WindowManager windowManager) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
