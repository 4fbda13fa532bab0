/*
 * Animator listener for CortanaPartialView that takes the view out of its parentView when the
 * animation starts and adds it back when it ends. Adding it back appends it as the last child of
 * parentView, so it is drawn above its siblings.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

import com.google.android.gms.Config;

class ReattachAnimatorListener implements Animator.AnimatorListener {
    final CortanaPartialView outer;

    ReattachAnimatorListener(CortanaPartialView outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator.isRunning()) {
            outer.parentView.removeView(outer);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        try {

            // The second remove runs only while parentView is attached to a parent; if addView
            // then fails, the exception is printed rather than thrown.
            if (outer.parentView.getParent() != null)
                outer.parentView.removeView(outer);

            Config.cc();
            outer.parentView.addView(outer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
