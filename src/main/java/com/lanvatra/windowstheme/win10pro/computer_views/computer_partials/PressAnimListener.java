/*
 * Animator listener with no overrides; it only keeps the view that created it.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.AnimatorListenerAdapter;

/**
 * The ring animation of CortanaAnimPartialsView repeats by itself, so its events need nothing.
 */
class PressAnimListener extends AnimatorListenerAdapter {
    final CortanaAnimPartialsView owner;

    PressAnimListener(CortanaAnimPartialsView owner) {
        this.owner = owner;
    }
}
