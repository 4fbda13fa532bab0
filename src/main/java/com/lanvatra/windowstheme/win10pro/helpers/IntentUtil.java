/*
 * Builds system intents from a package:<name> URI, for the uninstall prompt and the app details
 * screen, and starts them through start.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * App intents by package name.
 */
public class IntentUtil {

    public static void deleteApp(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    // The app's details screen in the system settings ("Properties").
    public static void runApp(Context context, String packageName) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    static void start(Context context, Intent intent) {
        // Needed when the context is not an Activity; an ActivityNotFoundException from
        // startActivity is not caught here but passed to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
