/*
 * Starts property animations on a view: a one-shot vertical slide between two offsets, and a scale
 * pulse on both axes that never stops. Each call builds a new animator, attaches the caller's
 * listener and starts it at once, so nothing is kept between calls.
 */
package com.lanvatra.windowstheme.win10pro.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The Cortana animations: rows sliding in, and the rings pulsing.
 */
public class ViewAnimations {

    /**
     * Moves translationY once from one offset to the other over the given milliseconds.
     */
    public static void animate(View view, long duration, Animator.AnimatorListener listener, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Two-value form of animateThrough; duration is one pass, and every second pass runs
     * backwards.
     */
    public static void animateBetween(View view, int duration, Animator.AnimatorListener listener, float from, float to) {
        animateThrough(view, duration, listener, new float[]{from, to});
    }

    // Scales the view through the values and back, over and over.
    public static void animateThrough(View view, int duration, Animator.AnimatorListener listener, float[] values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", values), PropertyValuesHolder.ofFloat("scaleY", values));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(listener);
        animator.start();
    }
}
