/*
 * Hides the lock overlay owned by KeyScreenServices while a call rings or is answered, and shows
 * it again when the phone goes idle. The hiddenByCall flag records whether this listener did the
 * hiding, so a lock that was already hidden before the call stays hidden afterwards. Each listener
 * instance keeps its own flag, so the ringing and idle events must reach the same instance for the
 * lock to come back.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_receivers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;

class CallStateListener extends PhoneStateListener {

    final ComingCallReceivers receivers;
    // Set when a call hid the lock, so the end of the call shows only that lock again.
    private boolean hiddenByCall;

    CallStateListener(ComingCallReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        try {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                Log.e(ComingCallReceivers.tag, "onCallStateChanged: CALL_STATE_RINGING");
                if (KeyScreenServices.getInstance()!= null && KeyScreenServices.getInstance().isLockShown()) {
                    KeyScreenServices.getInstance().hideLock();
                    hiddenByCall = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                Log.e(ComingCallReceivers.tag, "onCallStateChanged: vao day idle");
                // Example: the lock is shown, a call rings, the lock is hidden and the flag is
                // set; on idle the flag is true and the lock is not shown, so it returns. The flag
                // is then cleared on every idle, whichever path ran.
                if (KeyScreenServices.getInstance() != null && !KeyScreenServices.getInstance().isLockShown() && hiddenByCall) {
                    KeyScreenServices.getInstance().showLock();
                }
                hiddenByCall = false;
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.e(ComingCallReceivers.tag, "onCallStateChanged: offHoook");
                if (KeyScreenServices.getInstance() != null && KeyScreenServices.getInstance().isLockShown()) {
                    KeyScreenServices.getInstance().hideLock();
                    hiddenByCall = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
