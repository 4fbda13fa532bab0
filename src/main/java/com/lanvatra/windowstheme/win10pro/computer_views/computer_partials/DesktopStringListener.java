/*
 * Passes each string result it receives, unchanged, to DesktopPartialsView.addFolder along with
 * the owning view.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.callbacks.StringCallback;

class DesktopStringListener implements StringCallback {
    final DesktopPartialsView owner;

    DesktopStringListener(DesktopPartialsView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        DesktopPartialsView.addFolder(this.owner, value);
    }
}
