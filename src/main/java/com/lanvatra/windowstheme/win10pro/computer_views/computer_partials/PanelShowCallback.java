/*
 * Listener for the action centre's slide-in; it moves the panel into parentView, detaching it
 * first at the start.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Attaches the action centre to its parent once the slide-in ends.
 */
class PanelShowCallback extends AnimatorListenerAdapter {
    final TaskbarNoteView owner;

    PanelShowCallback(TaskbarNoteView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Detached first, so the addView at the end never meets a view that still has a parent.
        if (animator.isRunning()) {
            owner.parentView.removeView(owner);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // addView throws IllegalStateException if the panel still has any parent, including one
        // other than parentView.
        owner.parentView.addView(owner);
    }
}
