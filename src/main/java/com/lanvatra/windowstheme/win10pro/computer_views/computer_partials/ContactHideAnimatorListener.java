/*
 * Ties the contact panel's lifetime to its hide animation; only the end callback has a body.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

/**
 * Detaches the panel when the animation ends. Animator also calls end after a cancel, so it
 * detaches then too.
 */
class ContactHideAnimatorListener implements Animator.AnimatorListener {
    final ContactPartialView owner;

    ContactHideAnimatorListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // owner.parent must be set before the animation ends, or this throws NullPointerException.
        owner.parent.removeView(owner);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
