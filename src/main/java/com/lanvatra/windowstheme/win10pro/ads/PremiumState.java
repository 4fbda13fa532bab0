/*
 * A lazily created singleton whose premium and purchased accessors read and write the same boolean
 * preference. It also forwards a connectivity listener into the network receiver's static slot.
 */
package com.lanvatra.windowstheme.win10pro.ads;

import android.preference.PreferenceManager;

import com.lanvatra.windowstheme.win10pro.computer_receivers.ComputerConnectedInternetReceivers;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

/**
 * The one "remove_ads" purchase state: billing writes it, every ad gate reads it. Premium and
 * purchased are the same flag. It is kept in the default SharedPreferences so it survives a
 * restart, and reads false until a purchase is recorded.
 */
public class PremiumState {
    private static final String PURCHASED = "remove_ads_purchased";
    private static PremiumState instance;

    public static PremiumState getInstance() {
        if (instance == null) {
            instance = new PremiumState();
        }
        return instance;
    }

    public boolean isPremium() {
        // Read from preferences on every call, so there is no cached copy to go stale. The
        // application context must already be stored, which Win10ProApp does in onCreate.
        return PreferenceManager.getDefaultSharedPreferences(AppLauncher.getAppContext()).getBoolean(PURCHASED, false);
    }

    public void setPremium(boolean premium) {
        // apply updates the in-memory preferences at once and writes to disk later, so isPremium
        // sees the new value immediately.
        PreferenceManager.getDefaultSharedPreferences(AppLauncher.getAppContext()).edit().putBoolean(PURCHASED, premium).apply();
    }

    public boolean isPurchased() {
        return isPremium();
    }

    public void setPurchased(boolean purchased) {
        setPremium(purchased);
    }

    /**
     * The listener becomes the connectivity receiver's single listener.
     */
    public void registerListener(ConnectivityListener listener) {
        ComputerConnectedInternetReceivers.setListener(listener);
    }

    public void unregisterListener(ConnectivityListener listener) {
        // Compared by reference: if another listener has been registered since, it stays in place.
        if (ComputerConnectedInternetReceivers.listener == listener) {
            ComputerConnectedInternetReceivers.setListener(null);
        }
    }

    public interface ConnectivityListener extends ComputerConnectedInternetReceivers.NetworkListener {
    }
}
