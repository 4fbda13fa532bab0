/*
 * Wraps the default SharedPreferences in typed getters and setters, one stored key per setting.
 * Several getters are other names for the same key, such as the four colour getters, or isEnabled
 * for the location prompt. Each getter returns its default until the matching setter first runs,
 * and setters save with apply. A key must always be written and read with one type, because
 * SharedPreferences throws ClassCastException when a getter meets a value stored as another type.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All user settings, kept in the default SharedPreferences. Where the code reads a value under
 * another name than it writes it, both names use the same key.
 */
public class ThemeColors {
    /**
     * These strings are the stored keys: changing one leaves values saved under the old key
     * unread, and the getters fall back to their defaults.
     */
    private static final String COLOR = "color";
    private static final String THEME_ID = "theme_id";
    private static final String LOCK_BACKGROUND = "lock_background";
    private static final String HINT = "hint";
    private static final String PROFILE_IMAGE = "profile_image";
    private static final String INTRO_SHOWN = "intro_shown";
    private static final String LOCK_SCREEN = "lock_screen";
    private static final String RATE_REMINDER = "rate_reminder";
    private static final String LOCATION_REQUEST = "location_request";

    /**
     * Looked up on each call; Android keeps one instance per preferences file, so repeated lookups
     * share it.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void put(Context context, String key, String value) {
        // apply updates memory at once, so a read right after sees the new value, and it writes to
        // disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static void put(Context context, String key, int value) {
        // Used only for the two counters; the other keys hold strings or booleans.
        prefs(context).edit().putInt(key, value).apply();
    }

    // The accent colour chosen in ColorDialog, a Color.parseColor string.
    public static String getColor(Context context) {
        // An ARGB hex string with full alpha, returned until setColor first runs.
        return getString(context, COLOR, "#FF0078D7");
    }

    public static void setColor(Context context, String color) {
        put(context, COLOR, color);
    }

    /**
     * This and the three getters below all read COLOR, so setColor changes every one of them.
     */
    public static String getThemeColor(Context context) {
        return getColor(context);
    }

    public static String getAccentColor(Context context) {
        return getColor(context);
    }

    public static String getPrimaryColor(Context context) {
        return getColor(context);
    }

    public static String getTextColor(Context context) {
        return getColor(context);
    }

    // Nothing sets a task bar colour, so the task bar keeps its layout background.
    public static String getTaskBarColor(Context context) {
        // Returns null, not a colour string, until a value exists under this key.
        return getString(context, "task_bar_color", null);
    }

    // The applied theme's folder under Paths.THEMES_FOLDER; "01" is the bundled theme.
    public static String getThemeId(Context context) {
        return getString(context, THEME_ID, "01");
    }

    public static String getCurrentTheme(Context context) {
        return getThemeId(context);
    }

    public static String getAppliedThemeId(Context context) {
        return getThemeId(context);
    }

    public static void setColorCode(Context context, String themeId) {
        // Despite the name, this stores the theme id that getThemeId, getCurrentTheme and
        // getAppliedThemeId return.
        put(context, THEME_ID, themeId);
    }

    public static String getWallpaperPath(Context context) {
        // The literal "default" is returned until a path is saved.
        return getString(context, "wallpaper_path", "default");
    }

    public static void setWallpaperPath(Context context, String path) {
        put(context, "wallpaper_path", path);
    }

    public static String getLockBackground(Context context) {
        return getString(context, LOCK_BACKGROUND, "default");
    }

    public static void setLockBackground(Context context, String background) {
        // setLockWallpaper writes this same key, so the last of the two calls wins.
        put(context, LOCK_BACKGROUND, background);
    }

    public static void setLockWallpaper(Context context, String uri) {
        setLockBackground(context, uri);
    }

    public static String getPassword(Context context) {
        // Empty until set; whether a password is enabled is kept under its own key,
        // password_enabled.
        return getString(context, "password", "");
    }

    public static void setPassword(Context context, String password) {
        put(context, "password", password);
    }

    public static String getHint(Context context) {
        return getString(context, HINT, "");
    }

    public static String getPasswordHint(Context context) {
        return getHint(context);
    }

    public static void setHint(Context context, String hint) {
        put(context, HINT, hint);
    }

    public static String getProfileImageUri(Context context) {
        // Empty until a URI is saved; getProfileImage reads the same key.
        return getString(context, PROFILE_IMAGE, "");
    }

    public static String getProfileImage(Context context) {
        return getProfileImageUri(context);
    }

    public static void setProfileImageUri(Context context, String uri) {
        put(context, PROFILE_IMAGE, uri);
    }

    public static String getSearchText(Context context) {
        return getString(context, "search_text", "");
    }

    public static void saveSearchText(Context context, String text) {
        put(context, "search_text", text);
    }

    public static int getOpenCount(Context context) {
        // Stored with putInt and read with getInt; nothing here increments it, and setOpenCount
        // stores exactly the value given.
        return prefs(context).getInt("open_count", 0);
    }

    public static void setOpenCount(Context context, int count) {
        put(context, "open_count", count);
    }

    public static int getCloseCount(Context context) {
        return prefs(context).getInt("close_count", 0);
    }

    public static void setCloseCount(Context context, int count) {
        put(context, "close_count", count);
    }

    public static boolean isIntroShown(Context context) {
        // False until setIntroShown(true); isIntroDone reads the same key.
        return getBoolean(context, INTRO_SHOWN, false);
    }

    public static boolean isIntroDone(Context context) {
        return isIntroShown(context);
    }

    public static void setIntroShown(Context context, boolean shown) {
        put(context, INTRO_SHOWN, shown);
    }

    public static boolean isLockScreenEnabled(Context context) {
        return getBoolean(context, LOCK_SCREEN, false);
    }

    public static boolean isLockEnabled(Context context) {
        return isLockScreenEnabled(context);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        put(context, LOCK_SCREEN, enabled);
    }

    // Starts the lock service on the next launch while the lock screen is on.
    public static boolean isLockServicePending(Context context) {
        // Defaults to true, so a device that never wrote this key reads it as pending.
        return getBoolean(context, "lock_service_pending", true);
    }

    public static void setLockServicePending(Context context, boolean pending) {
        // Saving false makes isLockServicePending return false from then on, until true is saved
        // again.
        put(context, "lock_service_pending", pending);
    }

    public static boolean isPasswordEnabled(Context context) {
        return getBoolean(context, "password_enabled", false);
    }

    public static void setPasswordEnabled(Context context, boolean enabled) {
        put(context, "password_enabled", enabled);
    }

    public static boolean isSoundEnabled(Context context) {
        // Sound and vibration both default to on.
        return getBoolean(context, "sound", true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        put(context, "sound", enabled);
    }

    public static boolean isVibrateEnabled(Context context) {
        return getBoolean(context, "vibrate", true);
    }

    public static void setVibrateEnabled(Context context, boolean enabled) {
        put(context, "vibrate", enabled);
    }

    public static boolean isRateReminderEnabled(Context context) {
        // On by default; isRateEnabled reads the same key, and it is separate from the rated flag
        // below.
        return getBoolean(context, RATE_REMINDER, true);
    }

    public static boolean isRateEnabled(Context context) {
        return isRateReminderEnabled(context);
    }

    public static void setRateReminder(Context context, boolean enabled) {
        put(context, RATE_REMINDER, enabled);
    }

    public static boolean isRated(Context context) {
        return getBoolean(context, "rated", false);
    }

    public static void setRated(Context context, boolean rated) {
        put(context, "rated", rated);
    }

    // Whether the location prompt may be shown; its "don't ask again" box clears it.
    public static boolean isLocationRequestEnabled(Context context) {
        return getBoolean(context, LOCATION_REQUEST, true);
    }

    /**
     * Reads the location request key only, despite its general name.
     */
    public static boolean isEnabled(Context context) {
        return isLocationRequestEnabled(context);
    }

    public static void setLocationRequestEnabled(Context context, boolean enabled) {
        put(context, LOCATION_REQUEST, enabled);
    }

    // The start menu is closed from the other task bar buttons only while it is open.
    public static boolean shouldHideStartMenu(Context context) {
        // Reads the start_menu_open flag, which is false until setStartMenuOpen(true) runs.
        return getBoolean(context, "start_menu_open", false);
    }

    public static void setStartMenuOpen(Context context, boolean open) {
        put(context, "start_menu_open", open);
    }
}
