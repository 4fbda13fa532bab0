/*
 * Forwards each battery change from BatteryReceiver to the main activity's taskbar view.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.computer_receivers.BatteryReceiver;

/**
 * updateBattery takes max before current, the reverse of this callback's order. The charged flag
 * is not passed on.
 */
class MainBatteryListener implements BatteryReceiver.BatteryListener {
    final MainActivities activity;

    MainBatteryListener(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onBatteryChanged(int current, int max, boolean charged) {
        // Arguments are swapped to match updateBattery: a reading of 45 out of 100 arrives there
        // as (100, 45).
        this.activity.taskBarView.updateBattery(max, current);
    }
}
