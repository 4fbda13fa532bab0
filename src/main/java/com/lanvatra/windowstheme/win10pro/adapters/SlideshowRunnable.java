/*
 * Runs one slideshow step on the adapter's Handler and reposts itself every 7000 ms. Each step
 * flips showingRightImage, slides the chosen view in and the other out, and leaves the image swap
 * to SlideshowAnimationListener.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.res.Resources;

import java.util.ArrayList;

class SlideshowRunnable implements Runnable {
    final AppPinAdapter adapter;
    final ArrayList<String> imageUrls;

    SlideshowRunnable(AppPinAdapter appPinAdapter, ArrayList<String> imageUrls) {
        this.adapter = appPinAdapter;
        this.imageUrls = imageUrls;
    }

    @Override
    public void run() {

        // Until an album row has bound both views the step is skipped, but the repost below still
        // runs, so the loop keeps going.
        if (adapter.leftImage != null && adapter.rightImage != null) {

            try {
                // Each step replaces the listener on the shared slide-in animation with a new one.
                adapter.slideInAnimation.setAnimationListener(new SlideshowAnimationListener(this));
                // For example, from false the first step sets true and slides rightImage in and
                // leftImage out, and the next step reverses that.
                if (adapter.showingRightImage) {
                    adapter.showingRightImage = false;
                    adapter.leftImage.startAnimation(adapter.slideInAnimation);
                    adapter.rightImage.startAnimation(adapter.slideOutAnimation);
                } else {
                    adapter.showingRightImage = true;
                    adapter.rightImage.startAnimation(adapter.slideInAnimation);
                    adapter.leftImage.startAnimation(adapter.slideOutAnimation);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        // Continue the slideshow after a delay
        adapter.handler.postDelayed(adapter.slideshowRunnable, 7000);
    }
}
