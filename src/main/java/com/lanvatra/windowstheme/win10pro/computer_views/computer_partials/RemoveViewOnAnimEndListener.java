/*
 * Animator listener that takes the start menu view out of its parent container when the animation
 * finishes.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

class RemoveViewOnAnimEndListener implements Animator.AnimatorListener {
    final StartMenuView owner;

    RemoveViewOnAnimEndListener(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    public void onAnimationStart(Animator animator) {
    }

    /**
     * Android calls this after a cancel too, so the view is removed whether the animation
     * completes or is cancelled.
     */
    public void onAnimationEnd(Animator animator) {
        this.owner.parentView.removeView(this.owner);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
