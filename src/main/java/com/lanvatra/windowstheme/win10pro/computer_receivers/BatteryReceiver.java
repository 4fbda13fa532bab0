/*
 * Turns each battery broadcast into one of eight icons and passes the icon, the raw level and a
 * charging flag to its single listener. An EXTRA_PLUGGED value of 0 means the device is running on
 * battery, and any other value selects the charging icons. The level bands have inclusive upper
 * bounds of 25, 60 and 80. For example, level 70 unplugged gives battery3, level 25 while charging
 * gives charging1, and level 81 gives the fourth icon of either set. A missing extra defaults to
 * 0, which gives the lowest unplugged icon.
 */
package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanvatra.windowstheme.win10pro.R;

public class BatteryReceiver extends BroadcastReceiver {
    private BatteryListener listener;

    public BatteryReceiver(BatteryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (plugType == 0) {
            int imageId;
            if (level <= 25) {
                imageId = R.drawable.second_ic_battery1;

            } else if (level <= 60) {
                imageId = R.drawable.second_ic_battery2;

            } else if (level <= 80) {
                imageId = R.drawable.second_ic_battery3;

            } else {
                imageId = R.drawable.second_ic_battery4;
            }
            listener.onBatteryChanged(imageId, level, false);
        } else {
            int imageId;
            if (level <= 25) {
                imageId = R.drawable.second_ic_battery_charging1;
            } else if (level <= 60) {
                imageId = R.drawable.second_ic_battery_charging2;
            } else if (level <= 80) {
                imageId = R.drawable.second_ic_battery_charging3;
            } else {
                imageId = R.drawable.second_ic_battery_charging4;
            }
            listener.onBatteryChanged(imageId, level, true);
        }
    }

    public interface BatteryListener {
        void onBatteryChanged(int imageId, int battery, boolean isCharging);
    }
}
