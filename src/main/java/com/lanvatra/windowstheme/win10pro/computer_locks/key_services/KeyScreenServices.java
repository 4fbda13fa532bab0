/*
 * Runs as a sticky background service that owns the full-screen lock overlay. On creation it adds
 * a LockOverlay window through the WindowManager, builds the KeyPartials pager inside it, starts
 * listening for screen on and off broadcasts and disables the system keyguard. Receivers and pager
 * listeners reach the running service through the static instance and toggle the overlay with
 * showLock and hideLock, while lockShown records the last requested state. onDestroy undoes these
 * steps in turn.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.key_services;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanvatra.windowstheme.win10pro.computer_locks.key_receivers.ScreenStateReceiver;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.KeyPartials;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_views.key_partials.LockOverlay;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.helpers.SdkVersionChecker;
import com.lanvatra.windowstheme.win10pro.helpers.StatusBarUtils;

public class KeyScreenServices extends Service {

    private static KeyScreenServices instance;
    private Context context;
    private WindowManager windowManager;
    private LockOverlay partialsView;
    private KeyPartials partials;
    private ScreenStateReceiver screenReceiver;
    private boolean lockShown = false;
    // The lock that disabled the keyguard; only that one can enable it again.
    private KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Double-checked creation under the class lock. An object made here has not been through
     * onCreate, so its overlay fields are null and showLock and hideLock only change lockShown.
     */
    public static KeyScreenServices getInstance() {
        if (instance == null) {
            synchronized (KeyScreenServices.class) {
                if (instance == null) {
                    instance = new KeyScreenServices();
                }
            }
        }
        return instance;
    }

    /**
     * Sizes the window to portrait full screen whatever the current rotation, taking the shorter
     * display side as width and the longer as height; a 1920x1080 landscape display gives width
     * 1080 and height 1920. The window type is chosen by SDK level: application overlay from O,
     * system alert when SdkVersionChecker reports above JELLY_BEAN_MR2, toast otherwise.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context, windowManager);
        if (statusBarHeight > 0) {
            DisplayMetrics metrics = new DisplayMetrics();

            windowManager.getDefaultDisplay().getMetrics(metrics);
            layoutParams.y = 0;
            layoutParams.width = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Example: 1080x1920 metrics with a 63 px status bar give a height of 1920 + 63 =
            // 1983.
            layoutParams.height = Math.max(metrics.widthPixels, metrics.heightPixels) + statusBarHeight;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                // The extra status bar height is only kept for the system alert type
                layoutParams.height = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                if (SdkVersionChecker.isSdkAbove(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                    try {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    layoutParams.height = Math.max(metrics.widthPixels, metrics.heightPixels);
                }
            }
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            layoutParams.y = 0;
            layoutParams.width = Math.min(metrics.widthPixels, metrics.heightPixels);
            layoutParams.height = Math.max(metrics.widthPixels, metrics.heightPixels);
            layoutParams.gravity = Gravity.TOP;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (SdkVersionChecker.isSdkAbove(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                    try {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
            layoutParams.height = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        return layoutParams;
    }

    private void enableKeyguard() {
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    /**
     * The new KeyguardLock is kept in mKeyguardLock so enableKeyguard can undo it later; a second
     * call replaces the stored lock with a new one.
     */
    private void disableKeyguard() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        mKeyguardLock = km != null ? km.newKeyguardLock("IN") : null;
        if (mKeyguardLock != null) {
            mKeyguardLock.disableKeyguard();
        }
    }

    /**
     * The receiver is kept in a field so onDestroy can unregister the same object. Screen on and
     * off broadcasts are only delivered to receivers registered at runtime like this.
     */
    private void registerScreenReceiver() {
        screenReceiver = new ScreenStateReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);
    }

    /**
     * Shows the overlay only when both views exist, then moves the pager to page 1, which is the
     * preview page in both pager setups, and refreshes its Wi-Fi icon. lockShown becomes true even
     * when the views are missing, so isLockShown reports the requested state rather than what is
     * on screen.
     */
    public void showLock() {
        if (partialsView != null && partials != null) {
            if (partials.getPager().getCurrentItem() >= 0) {
                partialsView.setVisibility(View.VISIBLE);
                partials.getPager().setCurrentItem(1);
                partials.updateWifiIcon();
            }
        }
        lockShown = true;
    }

    public boolean isLockShown() {
        return lockShown;
    }

    public void hideLock() {
        if (partialsView != null) {
            partialsView.setVisibility(View.GONE);
        }
        lockShown = false;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        partialsView = new LockOverlay(this);
        partials = KeyPartials.create(this, partialsView);
        // Any exception from adding the window or attaching the pager is printed and swallowed, so
        // the service keeps running, possibly without an overlay window.
        try {
            if (!MainActivities.getInstance().isFinishing()) {
                windowManager.addView(partialsView, createLayoutParams());
                // attach clears the overlay container and adds the pager view only when the pager
                // is past page 0, which setupPager arranges by selecting page 1 when a lock is
                // enabled.
                partials.attach();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay starts hidden; ScreenStateReceiver shows it on the next screen off.
        hideLock();
        registerScreenReceiver();
        disableKeyguard();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and rebuilds the overlay.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: keyguard back on, pager removed from the container with its
        // battery receiver released, shared instance cleared, screen receiver unregistered. The
        // unregister is wrapped because it throws when the receiver is not registered.
        enableKeyguard();
        if (partials.isAttached()) {
            partials.detach();
        }
        windowManager = null;
        instance = null;
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
