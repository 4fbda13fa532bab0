/*
 * Lazily created singleton whose first getInstance call creates the instance. The context argument
 * is never stored, and later calls return the same object.
 */
package com.lanvatra.windowstheme.win10pro.remote;

import android.content.Context;

/**
 * Started and stopped with the notification listener service. The remote ad configuration it
 * would keep up to date has no source in this app, so start and stop have nothing to do.
 */
public class AdsManager {
    private static AdsManager instance;

    public static AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void start() {
    }

    public void stop() {
    }
}
