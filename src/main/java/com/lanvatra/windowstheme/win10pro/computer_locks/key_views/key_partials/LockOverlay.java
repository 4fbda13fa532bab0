/*
 * A bare FrameLayout subclass with only the context constructor, so it is built in code and cannot
 * be inflated from XML.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The window the lock screen is shown in, laid over everything by KeyScreenServices.
 */
public class LockOverlay extends FrameLayout {
    public LockOverlay(Context context) {
        super(context);
    }
}
