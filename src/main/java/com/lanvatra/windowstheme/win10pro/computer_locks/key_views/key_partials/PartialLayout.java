/*
 * Provides an empty RelativeLayout that serves as the blank first pager page when no password is
 * set.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.content.Context;
import android.widget.RelativeLayout;

public class PartialLayout extends RelativeLayout {

    public PartialLayout(Context context) {
        super(context);
    }

}
