/*
 * Keeps a Cortana row holder and its adapter, and inherits every callback from
 * AnimatorListenerAdapter, whose methods do nothing by default.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.animation.AnimatorListenerAdapter;

/**
 * A row's slide-in needs nothing done on its events.
 */
class CortanaAnimationCallback extends AnimatorListenerAdapter {
    final CortanaAdapter.CortanaHolder holder;
    final CortanaAdapter adapter;

    CortanaAnimationCallback(CortanaAdapter.CortanaHolder holder, CortanaAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
