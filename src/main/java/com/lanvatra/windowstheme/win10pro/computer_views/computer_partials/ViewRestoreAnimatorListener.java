/*
 * Animator listener that puts the start menu view back into its parent when the animation ends,
 * after calling Config.cc().
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

import com.google.android.gms.Config;

class ViewRestoreAnimatorListener implements Animator.AnimatorListener {
    final StartMenuView owner;

    ViewRestoreAnimatorListener(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    public void onAnimationStart(Animator animator) {
        // The view is removed only while the animator reports itself running.
        if (animator.isRunning()) {
            this.owner.parentView.removeView(this.owner);
        }
    }

    public void onAnimationEnd(Animator animator) {
        if (animator.isRunning()) {
            this.owner.parentView.removeView(this.owner);
        }
        Config.cc();
        // Adding runs unconditionally, whether or not the check above removed the view.
        this.owner.parentView.addView(this.owner);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
