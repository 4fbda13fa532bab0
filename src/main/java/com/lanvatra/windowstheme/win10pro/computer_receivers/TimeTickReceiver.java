/*
 * Forwards every broadcast it receives to one listener, ignoring the intent's action and extras.
 */
package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_TIME_TICK; passes each minute tick to its listener.
 */
public class TimeTickReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor; if it is null, onReceive throws NullPointerException.
     */
    private TimeTickListener listener;

    public interface TimeTickListener {
        void onTimeTick();
    }

    public TimeTickReceiver(TimeTickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onTimeTick();
    }
}
