package com.lanvatra.windowstheme.win10pro.computer_locks.key_receivers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_services.KeyScreenServices;

class CallStateListener extends PhoneStateListener {

    final ComingCallReceivers receivers;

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
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                Log.e(ComingCallReceivers.tag, "onCallStateChanged: vao day idle");
                if (KeyScreenServices.getInstance() != null && !KeyScreenServices.getInstance().isLockShown()) {
                    KeyScreenServices.getInstance().showLock();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                Log.e(ComingCallReceivers.tag, "onCallStateChanged: offHoook");
                if (KeyScreenServices.getInstance() != null && KeyScreenServices.getInstance().isLockShown()) {
                    KeyScreenServices.getInstance().hideLock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
