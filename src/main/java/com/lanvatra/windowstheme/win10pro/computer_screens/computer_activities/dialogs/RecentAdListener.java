/*
 * Handles native ad callbacks for a RecentsDialog by writing to the dialog's package-visible ad
 * fields. On error the loading spinner is hidden. On load, a callback for any ad other than the
 * dialog's current one is dropped; otherwise the ad view is attached to its container, filled
 * through populateAdView, and the media download is started.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class RecentAdListener implements NativeAdListener {
    final RecentsDialog dialog;

    RecentAdListener(RecentsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback

        Log.e("RecentsDialogs", "Native ad failed to load: " + adError.getErrorMessage());
        dialog.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Drops stale callbacks, for example from an ad replaced by a later loadNativeAd call,
        // since nativeAd then points to the newer object.
        if ( dialog.nativeAd == null ||  dialog.nativeAd != ad) {
            return;
        }
        if ( dialog.nativeAd != null) {
            try {
                 // Clears any earlier view registration before populateAdView registers the views
                 // again.
                 dialog.nativeAd.unregisterView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null parent means adView is not attached yet, so it is added only once; adding a view
        // that already has a parent would throw.
        if ( dialog.adContainer != null &&  dialog.adView.getParent() == null) {
             dialog.adContainer.addView( dialog.adView);
             dialog.loadingBar.setVisibility(View.GONE);
        }
        try {
             dialog.populateAdView( dialog.nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
         dialog.nativeAd.downloadMedia();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("RecentsDialogs", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }
}
