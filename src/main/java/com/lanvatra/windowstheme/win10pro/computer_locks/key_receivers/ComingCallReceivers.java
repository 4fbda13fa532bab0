/*
 * Registers a new CallStateListener with the TelephonyManager each time this broadcast arrives, so
 * call state changes drive the lock overlay. The tag field is also used by the listener for its
 * log lines.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class ComingCallReceivers extends BroadcastReceiver {

    final static String tag = ComingCallReceivers.class.getName();
    private static boolean flagOne = false;
    private static boolean flagTwo = false;
    private static boolean flagThree = false;
    private static boolean flagFour = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each broadcast creates and registers a fresh listener, and nothing here stops listening,
        // so call state events reach every listener registered so far.
        phoneManager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
    }

}
