/*
 * Drives each quick-toggle helper once under Robolectric and checks the result through the
 * platform itself: Settings.System for rotation and screen timeout, AudioManager for the ringer,
 * and WifiManager for Wi-Fi. Every step first puts its setting in a known state, so each check
 * depends only on that helper's own switch and not on shadow defaults or on the step before it.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.lanvatra.windowstheme.win10pro.toggles.RotationHelper;
import com.lanvatra.windowstheme.win10pro.toggles.ScreenTimeoutHelper;
import com.lanvatra.windowstheme.win10pro.toggles.VolumeHelper;
import com.lanvatra.windowstheme.win10pro.toggles.WifiStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TogglesTest {
    @Test
    public void eachToggleChangesTheSystemSettingItNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // Writing 1 and then 0 checks both directions. Reading back through getRotationState
        // checks that the helper reads the same ACCELEROMETER_ROTATION value it writes.
        RotationHelper.setRotationState(context.getContentResolver(), 1);
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        RotationHelper.setRotationState(context.getContentResolver(), 0);
        assertEquals(0, RotationHelper.getRotationState(context));

        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // From a 30000 ms timeout, one switchTimeout call has to land on 60000 ms.
        ScreenTimeoutHelper.getInstance().switchTimeout(context);
        assertEquals(60000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // From the normal ringer mode, one switchMode call has to go to vibrate.
        VolumeHelper.getInstance(context).switchMode();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiStatusHelper.setWifiEnabled(context, false);
        assertFalse(wifiManager.isWifiEnabled());
        assertEquals(0, WifiStatusHelper.getInstance().getWifiState(context));
    }
}
