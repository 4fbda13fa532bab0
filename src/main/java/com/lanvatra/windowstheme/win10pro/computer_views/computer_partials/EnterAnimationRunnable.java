/*
 * Run after layout, it finds both views on screen and starts a 500 ms circular reveal of the
 * drop-down.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Reveals the shown menu in a circle that grows from the centre of its anchor.
 */
class EnterAnimationRunnable implements Runnable {
    final ItemMenuController owner;
    final View dropDown;
    final View anchor;

    EnterAnimationRunnable(ItemMenuController owner, View dropDown, View anchor) {
        this.owner = owner;
        this.dropDown = dropDown;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        int[] dropDownLocation = new int[2];
        int[] anchorLocation = new int[2];
        dropDown.getLocationOnScreen(dropDownLocation);
        anchor.getLocationOnScreen(anchorLocation);
        // The anchor's centre relative to the drop-down: an anchor at x 300 with width 40, over a
        // drop-down at x 260, gives cx 60.
        int cx = anchorLocation[0] - dropDownLocation[0] + anchor.getWidth() / 2;
        int cy = anchorLocation[1] - dropDownLocation[1] + anchor.getHeight() / 2;
        // Distance from the centre to the farthest corner, so the circle covers the whole view:
        // with cx 60 in a width of 200, the x part is 140.
        float radius = (float) Math.hypot(Math.max(cx, dropDown.getWidth() - cx), Math.max(cy, dropDown.getHeight() - cy));
        // Starting this animator throws on a detached view, so this must run once the drop-down is
        // attached.
        Animator animator = ViewAnimationUtils.createCircularReveal(dropDown, cx, cy, 0f, radius);
        animator.setDuration(500);
        animator.start();
    }
}
