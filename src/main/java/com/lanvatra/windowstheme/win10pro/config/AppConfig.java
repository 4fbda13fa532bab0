/*
 * Shared static settings: a mutable count starting at 4, and an iContact folder path under
 * external storage.
 */
package com.lanvatra.windowstheme.win10pro.config;

import android.os.Environment;

public class AppConfig {
    public static int count=4;

    public static final String iContactDir = Environment.getExternalStorageDirectory().getPath() + "/iContact/";
}
