/*
 * Launcher settings screen that routes taps on its rows to system screens or app actions through
 * one click handler. The rows set the default home app, open system or notification-listener
 * settings, start the lock screen activity, or check for an update. The update check reads the
 * main activity's singleton config and latest version code. It compares them with this package's
 * installed version code and opens the store page only when a newer version exists.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_locks.key_activities.key_screens.KeyMainActivities;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

public class SettingLauncherActivities extends AppCompatActivity implements View.OnClickListener {

    /**
     * The root layout doubles as a close control: a click on it finishes the activity.
     */
    private LinearLayout lockScreenRootLayout;
    private LinearLayout defaultLauncherLayout;
    private LinearLayout systemSettingLayout;
    private LinearLayout notificationLayout;
    private LinearLayout lockScreenLayout;
    private LinearLayout updateWindowsLayout;

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. All six
     * rows get this activity as their listener, so each tap reaches onClick.
     */
    private void bindViews() {
        this.lockScreenRootLayout = (LinearLayout) findViewById(R.id.lnl_lock_screen__root__setting);
        this.defaultLauncherLayout = (LinearLayout) findViewById(R.id.lnl_setting_default__launcher);
        this.systemSettingLayout = (LinearLayout) findViewById(R.id.lnl_setting__system_setting);
        this.notificationLayout = (LinearLayout) findViewById(R.id.lnl_setting__notification_setting);
        this.lockScreenLayout = (LinearLayout) findViewById(R.id.lnl_setting__lock_screen);
        this.updateWindowsLayout = (LinearLayout) findViewById(R.id.lnl_setting__update_windows);
        this.lockScreenRootLayout.setOnClickListener(this);
        this.defaultLauncherLayout.setOnClickListener(this);
        this.systemSettingLayout.setOnClickListener(this);
        this.notificationLayout.setOnClickListener(this);
        this.updateWindowsLayout.setOnClickListener(this);
        this.lockScreenLayout.setOnClickListener(this);
    }

    /**
     * Being static, it needs only a Context. A null context is ignored, and every failure inside
     * is only printed, so callers never see an exception.
     */
    public static void openHomeSettings(Context context) {
        if (context != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        context.startActivity(new Intent("android.settings.HOME_SETTINGS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a home settings screen, enable the launcher and show the home chooser
                    context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, MainActivities.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    // DONT_KILL_APP keeps the running process alive.
                    Intent selector = new Intent("android.intent.action.MAIN");
                    selector.addCategory("android.intent.category.HOME");
                    // startActivity needs FLAG_ACTIVITY_NEW_TASK when the context is not an
                    // activity.
                    selector.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(selector);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void setupLayout() {
    }

    private void setupState() {
    }

    @Override
    public void onClick(View v) {
        // A tap matches at most one row. finish() only schedules closing, so the method keeps
        // running, and the later checks find no match.
        if (v == this.lockScreenRootLayout) {
            finish();
        }
        if (v == this.defaultLauncherLayout) {
            openHomeSettings(this);
        } else if (v == this.systemSettingLayout) {
            startActivity(new Intent("android.settings.SETTINGS"));
        }
        if (v == this.notificationLayout) {
            openNotificationSettings();
        } else if (v == this.lockScreenLayout) {
            prepareLockScreen();
            startActivity(new Intent(this, KeyMainActivities.class));
        } else if (v == this.updateWindowsLayout) {
            // If any link in the singleton chain is missing, or the config reports no update, the
            // up-to-date toast is shown and no version lookup happens.
            if (MainActivities.getInstance() == null || MainActivities.getInstance().getAppConfig() == null || !MainActivities.getInstance().getAppConfig().isUpdateAvailable()) {
                ToastUtil.show(this, getResources().getString(R.string.latest_version_setting__second));
                return;
            }
            // Stays 0 if this package's info cannot be read, which makes any positive latest
            // version look newer.
            int versionCode = 0;
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = info != null ? info.versionCode : 0;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: latest 15 with installed 14 opens the store. Latest 14 with installed 14,
            // or a latest of 0, shows the up-to-date toast.
            if (MainActivities.getInstance().getLatestVersionCode() == 0 || MainActivities.getInstance().getLatestVersionCode() <= versionCode) {
                ToastUtil.show(this, getResources().getString(R.string.latest_version_setting__second));
            } else {
                BrowserLauncher.openStorePage(this, getPackageName());
            }
        }
    }

    /**
     * Tries the ACTION_-prefixed action first and falls back to the unprefixed one only on
     * ActivityNotFoundException. A failure of the fallback is only printed.
     */
    private void openNotificationSettings() {
        try {
            startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent("android.settings.NOTIFICATION_LISTENER_SETTINGS"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void prepareLockScreen() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews; otherwise its lookups return null and the
        // listener calls throw.
        setContentView(R.layout.activity_setting_laucher_second);
        bindViews();
        setupLayout();
        setupState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
