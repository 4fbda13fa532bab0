/*
 * A Runnable that, when it runs, acts on the ad for one id through AdManager.interstitialAds. For
 * a ready main ad that is not showing, it marks the ad pending and hides ads without showing one.
 * For any other ready id that is not showing, it marks the id dismissed, hides the current ad and
 * shows that id. It does nothing when the ad object or the activity is null.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.app.Activity;

final class DelayedLaunchTask implements Runnable {
    final Activity activity;
    final String bundle;

    DelayedLaunchTask(Activity _activity, String _bundle) {
        this.activity = _activity;
        this.bundle = _bundle;
    }

    @Override
    public void run() {
        if (AdManager.interstitialAds == null || this.activity == null) {
            return;
        }

        // A main ad that is already showing fails this test and also fails the next one, so
        // nothing happens for it.
        if (AdManager.isReady(bundle) && !AdManager.isShowing(AdManager.mainAdId) &&
                bundle != null && bundle.equals(AdManager.mainAdId)) {
            AdManager.markPending(bundle);
            AdManager.interstitialAds.hideAd(activity);
        } else if (AdManager.isReady(bundle) && !AdManager.isShowing(bundle)) {
            AdManager.markDismissed(bundle);

            AdManager.interstitialAds.hideAd(activity);
            AdManager.interstitialAds.showAd(activity, bundle);
        }
    }
}
