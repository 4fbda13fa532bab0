package com.lanvatra.windowstheme.win10pro.managers;

import android.telephony.PhoneStateListener;

/**
 * Registered for signal strength changes; no view shows the signal, so it keeps the defaults.
 */
public class SignalStrengthListener extends PhoneStateListener {
}
