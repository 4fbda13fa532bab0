/*
 * Routes ad lifecycle events for one callback into the static state shared in AdManager. Each
 * load, dismissal or error updates the per-id flags in AdManager. It then tells the callback to
 * hide its loading state, to handle a follow-up event for that id, or that the main ad is cleared.
 * The main ad id (AdManager.mainAdId) is handled apart from other ids, which may be shown again or
 * have their request cleared. All calls act on the static AdManager.activity, not on an activity
 * held here.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.util.Log;

import com.lanvatra.windowstheme.win10pro.ads.AdsListener;

final class AdsEventListener implements AdsListener {
    /**
     * Callback to notify; the null checks below let AdManager's flags still be updated when no
     * callback is given.
     */
    final AdManager.AdCallback c;

    AdsEventListener(AdManager.AdCallback c) {
        this.c = c;
    }

    @Override
    public void onDismissed(String bundle) {
        if (this.c != null) {
            this.c.onAdHidden(AdManager.activity);
        }

        // Dismissal is recorded before any reshow or follow-up event, so those calls see the id's
        // updated state.
        AdManager.markDismissed(bundle);

        if (this.c != null && !bundle.equals(AdManager.mainAdId)) {
            if (AdManager.showOnLoad) {
                AdManager.showAd(AdManager.activity, bundle);
            }

            this.c.onAdEvent(AdManager.activity, bundle);
        }
    }

    @Override
    public void onError(String bundle, String message) {
        // A no-fill error only hides the callback's loading state and returns early, so
        // AdManager's flags for that id are left as they were.
        if (message.contains(AdManager.NO_FILL)) {
            if (this.c != null) {
                this.c.onAdHidden(AdManager.activity);
            }

            return;
        }

        // Hides the loading state for an error on the main ad, or for an error on any ad while the
        // main ad is not ready.
        if (!AdManager.isReady(AdManager.mainAdId) || bundle.equals(AdManager.mainAdId)) {
            if (this.c != null) {
                this.c.onAdHidden(AdManager.activity);
            }
        }

        AdManager.markFailed(bundle);

        if (this.c != null && !bundle.equals(AdManager.mainAdId)) {
            // A non-main id that is retryable, or was requested and is already ready, is marked
            // dismissed and passed back to the callback as an event. A requested id that meets
            // neither test just has its request cleared.
            if (AdManager.isRetryable(bundle) ||
                    (AdManager.isRequested(bundle) && AdManager.isReady(bundle))) {
                AdManager.markDismissed(bundle);
                this.c.onAdEvent(AdManager.activity, bundle);
            } else if (AdManager.isRequested(bundle)) {
                AdManager.clearRequest(bundle);
            }
        }

        if (bundle.equals(AdManager.mainAdId)) {
            AdManager.markDismissed(bundle);

            if (this.c != null) {
                this.c.onAdCleared();
            }
        }
    }

    @Override
    public void onLoaded(String bundle) {
        Log.e("TAG", "onLoaded: "+bundle );
        // Loaded is marked and the request cleared before the readiness check below, so isReady
        // sees the new state.
        AdManager.markLoaded(bundle);
        AdManager.clearRequest(bundle);

        // The ad is shown at once only when showOnLoad is set and the shared activity exists and
        // is not finishing.
        if (AdManager.isReady(bundle) && AdManager.showOnLoad &&
                AdManager.activity != null && !AdManager.activity.isFinishing()) {

                AdManager.presentAd(AdManager.activity, bundle);
                if (bundle.equals(AdManager.mainAdId)) {
                    this.c.onAdCleared();
                }
        }

        if (this.c != null && AdManager.activity != null && !AdManager.activity.isFinishing()) {
            this.c.onAdHidden(AdManager.activity);
        }
    }
}
