/*
 * Fades the lock background in step with the pager scroll in the password setup, and blurs the
 * blur image view the first time a swipe passes 80%.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

import com.lanvatra.windowstheme.win10pro.R;

class PageBlurListener implements ViewPager.OnPageChangeListener {

    final KeyPartials partials;

    PageBlurListener(KeyPartials partials) {

        this.partials = partials;

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The offset is clamped to 0..1 because it becomes the background alpha.
        if (positionOffset < 0)
            positionOffset = 0;

        if (positionOffset > 1)
            positionOffset = 1;

        partials.onPreviewPage = (position == 1);

        // Example: at offset 0.5 the alpha is 0.5; at 0.9 with blurPending true the blur runs and
        // the alpha is 0.9, and later scrolls skip the blur. An offset of 0 while on page 1
        // restores full alpha.
        if (!partials.blurPending || positionOffset <= 0.8D) {

            partials.background.setAlpha(positionOffset);
            if (positionOffset == 0.0D && partials.onPreviewPage) {
                partials.background.setAlpha(1f);
            }
        } else {

            // Blur the background once, the first time the page is scrolled past 80%
            Blurry.with(partials.getContext()).radius(50).sampling(5).async().capture(partials.findViewById(R.id.imv_main_activity__background_blur)).into((ImageView) partials.findViewById(R.id.imv_main_activity__background_blur));

            partials.background.setAlpha(positionOffset);

            partials.blurPending = false;
        }

    }

    @Override
    public void onPageSelected(int position) {

        partials.onPreviewPage = (position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
