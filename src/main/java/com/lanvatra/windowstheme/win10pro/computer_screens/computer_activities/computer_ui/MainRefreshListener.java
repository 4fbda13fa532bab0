/*
 * Time-tick listener that refreshes the clock on the main screen's taskbar on every tick
 * TimeTickReceiver delivers; it holds no state of its own.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.computer_receivers.TimeTickReceiver;

class MainRefreshListener implements TimeTickReceiver.TimeTickListener {
    final MainActivities activity;

    MainRefreshListener(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeTick() {
        this.activity.taskBarView.updateClock();
    }
}
