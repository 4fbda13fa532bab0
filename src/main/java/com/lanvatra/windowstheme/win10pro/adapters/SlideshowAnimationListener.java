/*
 * Finishes each slideshow step. When the shared slide-in animation ends, it picks a new random
 * URL, loads it into the view that just slid out, and hides that view so the next step can slide
 * it back in with a fresh picture. All state is read and written through the runnable's adapter
 * fields.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import com.bumptech.glide.Glide;
import android.view.View;
import android.view.animation.Animation;

class SlideshowAnimationListener implements Animation.AnimationListener {
    final SlideshowRunnable runnable;

    SlideshowAnimationListener(SlideshowRunnable slideshowRunnable) {
        this.runnable = slideshowRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Both views are shown while the animations run, because the end of each step hides one of
        // them.
        runnable.adapter.leftImage.setVisibility(View.VISIBLE);
        runnable.adapter.rightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
//                    update random
        try {
            // nextInt throws when imageCount is 0 or random was never set, and index 0 is used
            // instead; with imageCount 4 the result is 0 to 3.
            runnable.adapter.randomIndex = runnable.adapter.random.nextInt(runnable.adapter.imageCount);
        } catch (Exception e) {
            e.printStackTrace();
            runnable.adapter.randomIndex = 0;
        }

        try {
            // When the list is empty this throws, and currentImageUrl keeps its previous value.
            runnable.adapter.currentImageUrl = runnable.imageUrls.get(runnable.adapter.randomIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
//                    end update random
        if (runnable.adapter.showingRightImage) {
            // showingRightImage true means the right view just slid in, so the left view, now out
            // of sight, receives the next picture.
            Glide.with(this.runnable.adapter.context.getApplicationContext()).load(runnable.adapter.currentImageUrl).thumbnail(0.1f).into(runnable.adapter.leftImage);
            runnable.adapter.leftImage.setVisibility(View.GONE);
        } else {
            Glide.with(this.runnable.adapter.context.getApplicationContext()).load(runnable.adapter.currentImageUrl).thumbnail(0.1f).into(runnable.adapter.rightImage);
            runnable.adapter.rightImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
