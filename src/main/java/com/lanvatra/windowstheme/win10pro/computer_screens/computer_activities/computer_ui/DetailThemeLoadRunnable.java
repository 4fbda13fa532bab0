/*
 * Runnable that puts the detail screen into its installed state: price and download are hidden,
 * the apply layout is shown and suggestions are updated with true, the reverse of
 * DeleteThemeListener's reset.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.view.View;

class DetailThemeLoadRunnable implements Runnable {
    final DetailThemeActivities activity;

    DetailThemeLoadRunnable(DetailThemeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.priceLayout.setVisibility(View.GONE);
        this.activity.downloadButton.setVisibility(View.GONE);
        this.activity.applyLayout.setVisibility(View.VISIBLE);
        this.activity.updateSuggestionState(true);
    }
}
