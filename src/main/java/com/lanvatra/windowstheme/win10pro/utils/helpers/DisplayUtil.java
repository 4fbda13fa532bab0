/*
 * Converts dp to pixels by the display density: 10 dp at density 2.0 gives 20 px.
 */
package com.lanvatra.windowstheme.win10pro.utils.helpers;

import android.content.Context;

public class DisplayUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
