/*
 * Falls back from a Facebook banner to an AdMob banner when the Facebook ad reports an error. It
 * clears fbBannerAd and empties the container, builds a BANNER-size AdView on the application
 * context, sets its unit id, and hands the container to owner.loadBannerAd. The other callbacks do
 * nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class FbAdListener implements AdListener {
    final FileManagerView owner;

    FbAdListener(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try {
            owner.fbBannerAd = null;
            // Removes the failed banner's views so the container is empty before the fallback is
            // loaded into it.
            owner.bannerContainer.removeAllViews();

            owner.adMobBanner = new AdView(owner.appContext);
            owner.adMobBanner.setAdSize(AdSize.BANNER);

            String decrypted = StringDecryptor.decrypt("", "");
            owner.adMobBanner.setAdUnitId(decrypted);

            owner.loadBannerAd(owner.bannerContainer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
