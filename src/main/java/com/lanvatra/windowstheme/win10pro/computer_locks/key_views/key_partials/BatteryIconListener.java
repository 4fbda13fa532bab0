/*
 * Sets the preview's battery icon to the drawable id from each battery update; it ignores the
 * level and the charging flag it is also given.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import com.lanvatra.windowstheme.win10pro.computer_receivers.BatteryReceiver;

class BatteryIconListener implements BatteryReceiver.BatteryListener {
    final PreviewLockView layout;

    BatteryIconListener(PreviewLockView layout) {
        this.layout = layout;
    }

    @Override
    public void onBatteryChanged(int imageId, int battery, boolean isCharging) {
        layout.batteryIcon.setImageResource(imageId);
    }
}
