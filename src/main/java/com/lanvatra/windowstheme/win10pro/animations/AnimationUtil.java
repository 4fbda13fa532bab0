/*
 * Both public methods build a new ObjectAnimator on one translation property and start it at once,
 * so from and to are absolute offsets from the view's layout position, not deltas.
 */
package com.lanvatra.windowstheme.win10pro.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides the task bar panels in and out.
 */
public class AnimationUtil {

    public static void slideVertically(View view, int duration, Animator.AnimatorListener listener, float from, float to) {
        translate(view, "translationY", duration, listener, from, to);
    }

    public static void translateX(View view, int duration, Animator.AnimatorListener listener, float from, float to) {
        translate(view, "translationX", duration, listener, from, to);
    }

    private static void translate(View view, String property, int duration, Animator.AnimatorListener listener, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        // Duration is in milliseconds; the listener receives this animator's start, end and cancel
        // events.
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
