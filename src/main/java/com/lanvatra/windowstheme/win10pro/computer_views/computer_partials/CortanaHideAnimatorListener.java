/*
 * Hide-animation listener for the Cortana panel; it holds the panel so that its end callback can
 * reach parentView.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

/**
 * Removes the panel from parentView once the hide slide ends. Only onAnimationEnd acts.
 */
class CortanaHideAnimatorListener implements Animator.AnimatorListener {
    final CortanaPartialView owner;

    CortanaHideAnimatorListener(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // Animator calls end after a cancel too, so this also runs then; parentView must not be
        // null.
        this.owner.parentView.removeView(this.owner);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
