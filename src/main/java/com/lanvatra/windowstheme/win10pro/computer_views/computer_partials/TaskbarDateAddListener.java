/*
 * Accompanies the opening slide of a TaskbarDateView. When the animation starts and reports
 * running, the view is detached from its parent; when it ends, the view is added back to that
 * parent. addView requires the view to have no parent at that moment, which the start step
 * arranges.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

import com.google.android.gms.Config;

class TaskbarDateAddListener implements Animator.AnimatorListener {
    final TaskbarDateView owner;

    TaskbarDateAddListener(TaskbarDateView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Config.cc();
        owner.parent.addView(owner);

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (animator.isRunning()) {
            owner.parent.removeView(owner);
        }

    }
}
