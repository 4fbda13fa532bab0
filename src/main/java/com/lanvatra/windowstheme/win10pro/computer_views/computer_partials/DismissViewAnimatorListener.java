/*
 * Animator listener that detaches the start menu view from its parent once the animation ends.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

class DismissViewAnimatorListener implements Animator.AnimatorListener {
    final StartMenuView owner;

    DismissViewAnimatorListener(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    public void onAnimationStart(Animator animator) {
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation also
     * removes the view.
     */
    public void onAnimationEnd(Animator animator) {
        this.owner.parentView.removeView(this.owner);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
