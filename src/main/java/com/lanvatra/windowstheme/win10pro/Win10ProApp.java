/*
 * Stores the application context, which PremiumState reads through AppLauncher.getAppContext(),
 * then initialises Realm; both happen once per process.
 */
package com.lanvatra.windowstheme.win10pro;

import android.app.Application;

import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import io.realm.Realm;

/**
 * Application of the launcher. Hands its context to AppLauncher.getAppContext() and opens the
 * database layer before any screen or service starts.
 */
public class Win10ProApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppLauncher.setAppContext(this);
        Realm.init(this);
    }
}
