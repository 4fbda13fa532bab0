/*
 * Runnable whose only effect is calling showLoadingDialog on the main activity when it runs.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

class MainRefreshRunnable implements Runnable {
    final MainActivities activity;

    MainRefreshRunnable(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showLoadingDialog();
    }
}
