/*
 * Reports whether location is on by asking the system LocationManager on every call; nothing is
 * cached, so each answer reflects the current provider settings.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location tile state: 1 when the GPS or network provider is on, else 0.
 */
public class LocationHelper {
    private static LocationHelper instance;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public int getState(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off; otherwise either provider being enabled is
        // enough, so GPS off with network on still yields 1.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) ? 1 : 0;
    }
}
