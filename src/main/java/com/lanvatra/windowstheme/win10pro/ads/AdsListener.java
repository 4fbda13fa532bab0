/*
 * Each callback receives the ad id, so one listener can serve several interstitials.
 */
package com.lanvatra.windowstheme.win10pro.ads;

/**
 * Events of one interstitial, named by its ad id.
 */
public interface AdsListener {
    void onLoaded(String adId);

    void onDismissed(String adId);

    void onError(String adId, String message);
}
