/*
 * Builds a tel: URI from the number and starts ACTION_DIAL, which only fills in the dialer and
 * needs no call permission.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CallUtils {

    // Opens the dialer with the number.
    public static void call(Context context, String phoneNumber) {
        IntentUtil.start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
