/*
 * Broadcast receiver that, between start and stop, forwards every package add, remove or change
 * event to one Listener. It ignores which package or which of the three actions arrived, so each
 * event triggers the same full refresh.
 */
package com.lanvatra.windowstheme.win10pro.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * While started, an app installed, removed or changed on the device makes the listener refresh
 * every view that lists apps.
 */
public class DataManager extends BroadcastReceiver {
    /**
     * Register and unregister must use this same context.
     */
    private final Context context;
    private Listener listener;

    public DataManager(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    public void stop() {
        // Must follow start: unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Events that arrive before setListener is called are dropped.
        if (listener != null) {
            listener.refreshAllViews();
        }
    }

    public interface Listener {
        void refreshAllViews();
    }
}
