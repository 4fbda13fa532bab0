// Stand-in for Facebook Audience Network: interstitial callbacks (used by helpers.AdManager).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
