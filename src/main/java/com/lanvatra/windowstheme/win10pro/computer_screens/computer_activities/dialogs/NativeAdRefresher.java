/*
 * Runnable posted by RecentsDialog one second after an ad load starts; it refills the dialog's ad
 * views only if the ad has loaded and has not been invalidated.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

class NativeAdRefresher implements Runnable {
    final RecentsDialog dialog;

    NativeAdRefresher(RecentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.nativeAd != null && dialog.nativeAd.isAdLoaded()) {
            if (dialog.nativeAd.isAdInvalidated()) {
                return;
            }
            dialog.populateAdView(dialog.nativeAd);
        }
    }
}
