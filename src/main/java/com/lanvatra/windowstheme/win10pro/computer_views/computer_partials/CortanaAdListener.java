/*
 * Receives native ad callbacks for one CortanaPartialView. When the loaded ad is still the view's
 * current nativeAd, it shows the ad container and asks the view to fill it through bindNativeAd.
 * Errors are only logged, and clicks, impressions and media downloads are ignored.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class CortanaAdListener implements NativeAdListener {
    final CortanaPartialView owner;

    CortanaAdListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        // loadAd creates a new NativeAd on every open, so this identity check drops callbacks from
        // ads that have since been replaced. Unregistering first detaches views left from an
        // earlier bind before bindNativeAd registers them again.
        if (this.owner.nativeAd != null && this.owner.nativeAd == ad) {
            try {
                this.owner.nativeAd.unregisterView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.owner.adContainer.setVisibility(View.VISIBLE);
            if (this.owner.adContainer != null && this.owner.adContainer.getParent() == null) {
                this.owner.adContainer.removeAllViews();
            }
            try {
                this.owner.bindNativeAd(this.owner.nativeAd);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public void onError(Ad ad, AdError adError) {
        Log.e(CortanaPartialView.TAG, "onError: " + adError.getErrorMessage());
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }
}
