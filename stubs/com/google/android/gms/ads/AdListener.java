// Stand-in for AdMob (com.google.android.gms:play-services-ads): banner callbacks.
package com.google.android.gms.ads;

/**
 * Banner ad callbacks; each method does nothing unless a subclass overrides it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
