/*
 * Collects ObjectAnimators and runs them all at once through one AnimatorSet. Repeat count and
 * mode are pushed to each animator already in the list, so add every animator first, then set
 * repeats and duration, then call start.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import java.util.ArrayList;

public class AnimationSetBuilder {
    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;

    public AnimationSetBuilder() {
        this.animatorSet = new AnimatorSet();
        this.animators = new ArrayList();
    }

    /**
     * playTogether takes the list as it stands at this call, so an animator added afterwards only
     * joins on a later start.
     */
    public void start() {
        this.animatorSet.playTogether(this.animators);
        this.animatorSet.start();
    }

    /**
     * This reaches only the animators added so far; the cast holds because addAnimator accepts
     * nothing but ObjectAnimator.
     */
    public void setRepeatMode(int mode) {
        for (int i = 0; i < this.animators.size(); i++) {
            ((ObjectAnimator) this.animators.get(i)).setRepeatMode(mode);
        }
    }

    public void setDuration(long duration) {
        this.animatorSet.setDuration(duration);
    }

    public void addListener(Animator.AnimatorListener listener) {
        this.animatorSet.addListener(listener);
    }

    public void addAnimator(ObjectAnimator animator) {
        this.animators.add(animator);
    }

    /**
     * Like setRepeatMode, this touches only animators already added.
     */
    public void setRepeatCount(int count) {
        for (int i = 0; i < this.animators.size(); i++) {
            ((ObjectAnimator) this.animators.get(i)).setRepeatCount(count);
        }
    }
}
