/*
 * Tells whether the device's SDK level is strictly above the given one, so passing 21 on an SDK 21
 * device gives false.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.os.Build;

public class SdkVersionChecker {

    public static boolean isSdkAbove(int currentSdkNumber) {
        return Build.VERSION.SDK_INT > currentSdkNumber;
    }
}
