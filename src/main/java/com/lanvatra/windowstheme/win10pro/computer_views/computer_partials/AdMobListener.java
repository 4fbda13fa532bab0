/*
 * Shows or hides an ad banner container depending on the AdMob load result. A failed load sets the
 * layout to GONE so it takes no space, and a successful load sets it to VISIBLE. Both paths
 * null-check the layout first, and the other callbacks do nothing beyond the superclass.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {
    final FileManagerView owner;
    final LinearLayout bannerView;

    AdMobListener(FileManagerView fileManager, LinearLayout layout) {
        owner = fileManager;
        bannerView = layout;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }
}
