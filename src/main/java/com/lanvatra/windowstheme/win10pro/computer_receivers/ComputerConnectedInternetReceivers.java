/*
 * Reports connectivity in two ways: the static isNetworkAvailable methods answer on demand, and
 * onReceive pushes the same check to one static listener. The check counts both connected and
 * connecting networks as available, and gives false when there is no ConnectivityManager or no
 * active network. Because the listener is static, whichever constructor or setListener call ran
 * last decides who is notified by every instance. The no-argument constructor keeps the current
 * listener.
 */
package com.lanvatra.windowstheme.win10pro.computer_receivers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ComputerConnectedInternetReceivers extends BroadcastReceiver {
    public static NetworkListener listener;

    private static final String logTag = ComputerConnectedInternetReceivers.class.getName();

    public ComputerConnectedInternetReceivers(NetworkListener networkListener) {
        listener = networkListener;
    }

    public ComputerConnectedInternetReceivers() {
    }

    public static void setListener(NetworkListener networkListener) {
        listener = networkListener;
    }

    public interface NetworkListener {
        void onConnectionChanged(boolean isConnected);
    }

    /**
     * This overload looks up the service through the application context; the Context overload
     * below uses the context it is given.
     */
    public static boolean isNetworkAvailable(Application context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        boolean isConnected =
                activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        // With no listener set, the connection state is worked out and then dropped.
        if (listener != null) {
            listener.onConnectionChanged(isConnected);
        }
    }
}
