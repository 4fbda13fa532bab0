/*
 * Runnable that shows the main activity's loading dialog when run; its body matches
 * MainRefreshRunnable.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

class MainReloadRunnable implements Runnable {
    final MainActivities activity;

    MainReloadRunnable(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showLoadingDialog();
    }
}
