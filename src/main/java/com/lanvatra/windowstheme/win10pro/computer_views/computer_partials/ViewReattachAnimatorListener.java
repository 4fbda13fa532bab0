/*
 * When an animation ends, removes the contact panel from its parent container if that container is
 * itself attached somewhere, then adds the panel back. Any exception in this step is printed and
 * swallowed.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;

import com.google.android.gms.Config;

class ViewReattachAnimatorListener implements Animator.AnimatorListener {
    final ContactPartialView owner;

    ViewReattachAnimatorListener(ContactPartialView contactPartialView) {
        owner = contactPartialView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            if (owner.parent.getParent() != null) {
                owner.parent.removeView(owner);
            }
            Config.cc();
            // addView throws IllegalStateException if the panel still has a parent, and the catch
            // block below absorbs it.
            owner.parent.addView(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
