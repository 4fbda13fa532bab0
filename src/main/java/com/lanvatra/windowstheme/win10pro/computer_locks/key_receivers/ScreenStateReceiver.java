/*
 * Shows the lock overlay when the screen turns off, if the service instance exists and the lock is
 * enabled in the stored settings. The lock is then already up when the screen comes back on.
 * Screen-on broadcasts reach this receiver but trigger nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

import java.util.Objects;

public class ScreenStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks act only from KitKat onward; on older versions every broadcast is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                if (KeyScreenServices.getInstance() != null && ThemeColors.isLockEnabled(context)) {
                    KeyScreenServices.getInstance().showLock();
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Objects.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            }
        }

    }
}
