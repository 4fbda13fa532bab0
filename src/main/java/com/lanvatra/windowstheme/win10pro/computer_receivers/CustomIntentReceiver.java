/*
 * Calls its callback only for broadcasts whose action equals the app's custom action string.
 * Calling equals on the constant means a null action simply fails the match instead of throwing.
 */
package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CustomIntentReceiver extends BroadcastReceiver {
    private CustomIntentCallback callback;

    public CustomIntentReceiver(CustomIntentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lanvatra.windowstheme.win10pro.CUSTOM_INTENT".equals(intent.getAction())) {
            callback.onCustomIntent();
        }
    }

    public interface CustomIntentCallback {
        void onCustomIntent();
    }
}
