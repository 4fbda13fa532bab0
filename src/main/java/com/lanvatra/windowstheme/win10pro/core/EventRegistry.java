/*
 * Keeps a static list of theme listeners and notifies them. applyTheme stores the theme's id as
 * the color code, then calls each listener; restoreBundledTheme asks each listener to reset;
 * refresh resets when the folder for the stored theme id is missing. Each loop runs over a copy,
 * so a listener may register or unregister during a call.
 */
package com.lanvatra.windowstheme.win10pro.core;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.theme_models.InstalledTheme;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.Paths;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.listeners.ThemeChangeListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Applies themes and tells the registered views about it.
 */
public class EventRegistry {
    /**
     * Static and unsynchronized; a listener stays here until unregister is called.
     */
    private static final ArrayList<ThemeChangeListener> listeners = new ArrayList<>();

    public static void register(ThemeChangeListener listener) {
        // Duplicates are found by equals and skipped, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The first row of the installed themes: the bundled theme, id "01".
     */
    public static InstalledTheme createBundledTheme() {
        InstalledTheme theme = new InstalledTheme();
        theme.setThemeId("01");
        theme.setFolder("01");
        theme.setName(AppLauncher.getAppContext().getString(R.string.app_name));
        return theme;
    }

    /**
     * Goes back to the bundled theme.
     */
    public static void restoreBundledTheme() {
        // Only the listeners act here; ThemeColors is not changed.
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeReset();
        }
    }

    public static void applyTheme(Context context, InstalledTheme theme) {
        // The color code changes before any listener is told.
        ThemeColors.setColorCode(context, theme.getThemeId());
        for (ThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeApplied(context, theme);
        }
    }

    /**
     * After a theme was deleted: when the applied theme's folder is gone, the bundled theme
     * comes back.
     */
    public static void refresh() {
        // The folder path is THEMES_FOLDER joined directly with the id, so the constant must end
        // with a separator: for id 07 and folder /x/themes/, it checks /x/themes/07.
        if (!new File(Paths.THEMES_FOLDER + ThemeColors.getThemeId(AppLauncher.getAppContext())).exists()) {
            restoreBundledTheme();
        }
    }
}
