/*
 * Reads and sets Wi-Fi and mobile data for the toggle tiles. Wi-Fi goes through the public
 * WifiManager, while mobile data calls hidden ConnectivityManager methods by reflection. Any
 * failure on the mobile data side reads as off or is only printed, never thrown. The instance
 * methods turn the static boolean checks into the 1 or 0 states the other helpers use.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi through WifiManager and mobile data through ConnectivityManager. The states are 1 on, 0 off.
 */
public class WifiStatusHelper {
    private static WifiStatusHelper instance;

    public static WifiStatusHelper getInstance() {
        if (instance == null) {
            instance = new WifiStatusHelper();
        }
        return instance;
    }

    public int getWifiState(Context context) {
        return isWifiEnabled(context) ? 1 : 0;
    }

    public int getMobileDataState(Context context) {
        return isMobileDataEnabled(context) ? 1 : 0;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // No WifiManager is treated as Wi-Fi off.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager the request is dropped without any signal to the caller.
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * getMobileDataEnabled and setMobileDataEnabled are not in the public SDK, hence reflection;
     * the setter exists only before Lollipop, where the code calls it.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing method, a refused call or a null result all land in the catch and return
            // false, so callers cannot tell a failure from data being off.
            return (Boolean) ConnectivityManager.class.getMethod("getMobileDataEnabled").invoke(connectivityManager);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Failures are only printed; to know whether the setting changed, read it back with
            // isMobileDataEnabled.
            ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class).invoke(connectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
