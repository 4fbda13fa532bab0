/*
 * Declares the two theme-change notifications: the reset carries no data, and the applied one
 * carries the chosen InstalledTheme together with a context to use while handling it.
 */
package com.lanvatra.windowstheme.win10pro.listeners;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;

/**
 * Views registered with EventRegistry follow the applied theme through these two callbacks.
 */
public interface ThemeChangeListener {
    // The bundled theme ("01") is back in use.
    void onThemeReset();

    void onThemeApplied(Context context, InstalledTheme theme);
}
