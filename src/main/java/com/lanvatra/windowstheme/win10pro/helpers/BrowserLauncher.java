/*
 * Builds ACTION_VIEW and ACTION_SENDTO intents from plain strings and starts them through
 * IntentUtil.start, which adds FLAG_ACTIVITY_NEW_TASK so any Context works.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Browser, store and e-mail intents.
 */
public class BrowserLauncher {

    // A web search for the query in the browser; an empty query opens the search page.
    public static void openSearch(Context context, String query) {
        // Uri.encode escapes the query, so "red car" is sent as q=red%20car.
        IntentUtil.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(query))));
    }

    // The app's store page, in the store app when there is one.
    public static void openStorePage(Context context, String packageName) {
        try {
            IntentUtil.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            IntentUtil.start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void sendFeedbackEmail(Context context, String email, String text) {
        // A mailto: URI with ACTION_SENDTO limits the choice to e-mail apps; the text goes in
        // EXTRA_TEXT.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        IntentUtil.start(context, intent);
    }
}
