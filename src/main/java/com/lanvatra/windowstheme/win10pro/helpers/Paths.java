/*
 * Fixes where installed themes live and starts their download: downloadTheme packs the store item
 * into a Theme and hands it to DownloadThemeService by Intent.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.lanvatra.windowstheme.win10pro.computer_services.DownloadThemeService;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Theme;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.ThemeItem;

public class Paths {
    /**
     * Installed themes, one folder each, named by the theme id. The trailing slash lets names be
     * appended directly.
     */
    public static final String THEMES_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/iTheme/";

    /**
     * Hands the theme's zip to DownloadThemeService, which saves and unzips it into the theme's
     * folder.
     */
    public static void downloadTheme(Context context, ThemeItem item) {
        Intent intent = new Intent(context, DownloadThemeService.class);
        // Sent under the key "theme_download". Needs build() on the item first: with fileName "05"
        // the zip is "05.zip" in THEMES_FOLDER + "05/", but before build() the names become
        // "null.zip" and THEMES_FOLDER + "null/".
        intent.putExtra("theme_download", new Theme(item.getUrlDownload(), item.getFileName() + ".zip",
                THEMES_FOLDER + item.getFileName() + "/", item.getTitle()));
        context.startService(intent);
    }
}
