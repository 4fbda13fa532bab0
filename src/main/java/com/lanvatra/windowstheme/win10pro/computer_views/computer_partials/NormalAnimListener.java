/*
 * Animator listener with no overrides; it only holds the view it was made for.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.animation.AnimatorListenerAdapter;

/**
 * The ring animation of CortanaAnimPartialsView repeats by itself, so its events need nothing.
 */
class NormalAnimListener extends AnimatorListenerAdapter {
    final CortanaAnimPartialsView owner;

    NormalAnimListener(CortanaAnimPartialsView owner) {
        this.owner = owner;
    }
}
