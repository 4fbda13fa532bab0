/*
 * Listener for the action centre's slide-out; it removes the panel from parentView.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Detaches the action centre once the slide-out ends (a cancel ends there too).
 */
class PanelHideCallback extends AnimatorListenerAdapter {
    final TaskbarNoteView owner;

    PanelHideCallback(TaskbarNoteView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // parentView must be set; removing a view that is no longer a child does nothing.
        owner.parentView.removeView(owner);
    }
}
