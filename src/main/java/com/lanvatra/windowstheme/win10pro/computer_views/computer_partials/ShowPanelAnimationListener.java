/*
 * Runs after the volume panel's slide-up animation. When the animation ends, it empties the
 * panel's container and adds the panel as its only child.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.animation.Animation;

class ShowPanelAnimationListener implements Animation.AnimationListener {
    final VolumeTaskbarView owner;

    ShowPanelAnimationListener(VolumeTaskbarView volumeTaskbarView) {
        owner = volumeTaskbarView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.parentContainer != null) {
            // removeAllViews clears everything the container holds, not only an earlier copy of
            // this panel.
            owner.parentContainer.removeAllViews();
        }
        owner.parentContainer.addView(owner);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
