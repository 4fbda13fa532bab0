/*
 * Passes each minute tick from TimeTickReceiver on to the preview's refreshTime, so the receiver
 * needs no reference to the view itself.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import com.lanvatra.windowstheme.win10pro.computer_receivers.TimeTickReceiver;

class TimeTickForwarder implements TimeTickReceiver.TimeTickListener {
    final PreviewLockView layout;

    TimeTickForwarder(PreviewLockView layout) {
        this.layout = layout;
    }

    @Override
    public void onTimeTick() {
        layout.refreshTime();
    }
}
