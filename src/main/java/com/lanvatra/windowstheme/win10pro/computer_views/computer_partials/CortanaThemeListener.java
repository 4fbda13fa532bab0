/*
 * When the custom theme intent fires, restyles the owner's two layout backgrounds with the current
 * theme colour. The pressed background gets a 10-pixel stroke, and the normal one gets a
 * zero-width stroke and an alpha of 50 out of 255.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lanvatra.windowstheme.win10pro.computer_receivers.CustomIntentReceiver;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

class CortanaThemeListener implements CustomIntentReceiver.CustomIntentCallback {
    final CortanaAnimPartialsView owner;

    CortanaThemeListener(CortanaAnimPartialsView cortanaAnimPartialsView) {
        owner = cortanaAnimPartialsView;
    }

    @Override
    public void onCustomIntent() {
        // Each background is cast to GradientDrawable, so both layouts need shape-drawable
        // backgrounds or a ClassCastException follows.
        owner.pressBorder = (GradientDrawable) owner.pressLayout.getBackground();
        owner.pressBorder.setStroke(10, Color.parseColor(ThemeColors.getThemeColor(owner.getContext())));
        owner.normalBorder = (GradientDrawable) owner.normalLayout.getBackground();
        owner.normalBorder.setStroke(0, Color.parseColor(ThemeColors.getThemeColor(owner.getContext())));
        owner.normalBorder.setAlpha(50);
    }
}
