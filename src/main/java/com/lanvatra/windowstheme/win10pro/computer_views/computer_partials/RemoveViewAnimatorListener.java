/*
 * Animator listener that removes a CortanaPartialView from its parentView when the animation ends;
 * start, cancel and repeat callbacks do nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

class RemoveViewAnimatorListener implements Animator.AnimatorListener {

    final CortanaPartialView outer;

    RemoveViewAnimatorListener(CortanaPartialView outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        outer.parentView.removeView(outer);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
