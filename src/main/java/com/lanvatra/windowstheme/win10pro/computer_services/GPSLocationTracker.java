/*
 * Reads a device position once when constructed with a Context. The constructor runs getLocation,
 * which records which providers are enabled, registers for updates and takes the last known fix.
 * It tries the network provider first and queries GPS only when the network provider gave no fix.
 * Callers then check canGetLocation and read getLatitude and getLongitude, which prefer the stored
 * Location and otherwise return the last copied values, 0.0 if no fix was found. The listener
 * callbacks are empty, so later updates never change the stored position. showNetworkDialog is a
 * separate helper that shows a LocationRequestDialog.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.LocationRequestDialog;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class GPSLocationTracker extends Service implements LocationListener {
    protected LocationManager locationManager;
    double latitude;
    double longitude;
    /**
     * Becomes true once any provider is enabled, even when no fix is obtained. It is reset to
     * false when the lookup throws.
     */
    boolean locationAvailable;
    private Context context;

    // flag for GPS status
    boolean isGpsEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;
    Location location; // Location

    /**
     * Android creates services through a no-argument constructor. This one leaves context null and
     * runs no lookup.
     */
    public GPSLocationTracker() {
        this.locationAvailable = false;
    }

    public GPSLocationTracker(Context context) {
        this.locationAvailable = false;
        this.context = context;
        this.getLocation();
    }

    /**
     * Returns the last known fix, or null when neither provider had one. Coordinates are copied
     * into the fields only when a fix exists.
     */
    private Location getLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            if (locationManager != null)
                isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            if (locationManager != null)
                isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGpsEnabled || isNetworkEnabled) {
                this.locationAvailable = true;
                if (isNetworkEnabled) {
                    if (locationManager != null)
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 5000.0f, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // GPS enabled but no location yet: query the GPS provider
                if (isGpsEnabled) {
                    // The GPS provider is queried only if the network provider produced no
                    // location.
                    if (location == null) {
                        if (locationManager != null)
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 300000, 5000.0f, this);
                        Log.d("Network", "Network");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            } else {
                // With both providers off, the user only gets a toast and locationAvailable stays
                // false.
                ToastUtil.show(context, "You can turn on network");
            }
        } catch (Exception error) {
            // e.g. no location permission: no coordinates could be had
            this.locationAvailable = false;
            error.printStackTrace();
        }
        return location;
    }


    /**
     * Prefers the stored Location; without one it returns the last copied value, 0.0 if none was
     * ever set.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    public void showNetworkDialog(Context context) {
        // The dialog appears only when ThemeColors.isEnabled returns true and the main activity is
        // not finishing. Any exception while checking or showing is printed, and nothing is shown.
        if (ThemeColors.isEnabled(context)) {
            LocationRequestDialog dialog = new LocationRequestDialog(context);
            try {
                if (!MainActivities.getInstance().isFinishing()) {
                    dialog.show();
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        // return longitude
        return longitude;
    }

    /**
     * Reports whether a provider was enabled, not whether coordinates were actually obtained.
     */
    public boolean canGetLocation() {
        return this.locationAvailable;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Left empty, so registered updates arrive here but are not stored.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
