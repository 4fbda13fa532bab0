/*
 * Used by TaskbarDateView.close: when the closing slide ends, the view is removed from its parent;
 * cancel, repeat and start do nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

class TaskbarDateHideListener implements Animator.AnimatorListener {
    final TaskbarDateView owner;

    TaskbarDateHideListener(TaskbarDateView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.parent.removeView(owner);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
