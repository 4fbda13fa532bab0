/*
 * Registered as a popup dismiss listener for a DesktopPartialsView; a dismissal triggers no action
 * here.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.widget.PopupWindow;

class DesktopDismissListener implements PopupWindow.OnDismissListener {
    final DesktopPartialsView owner;

    DesktopDismissListener(DesktopPartialsView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
