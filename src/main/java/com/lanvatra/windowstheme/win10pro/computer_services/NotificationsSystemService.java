/*
 * Mirrors the system's active notifications into static fields that other code reads without
 * binding. Every post or removal refreshes the snapshot at index 0 of notificationHistory and the
 * count. It also records the notification involved and asks a running NotificationsService to
 * reload the taskbar. onCreate registers CommandReceiver for cancel commands and queues two
 * handler messages: one starts AdsManager, the other takes the first snapshot. The system delivers
 * listener callbacks only after the user grants notification access, and listenerConnected tracks
 * whether that connection is live.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.lanvatra.windowstheme.win10pro.remote.AdsManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationsSystemService extends NotificationListenerService {

    public static StatusBarNotification lastPosted;
    public static StatusBarNotification lastRemoved;
    /**
     * refreshNotifications adds index 0 once and overwrites it on every later refresh, so in this
     * code the list never grows past one element.
     */
    public static List<StatusBarNotification[]> notificationHistory = new ArrayList<>();
    /**
     * Length of the snapshot at index 0. cancel_last uses it to pick the last entry.
     */
    public static int notificationCount = 0;
    public static boolean listenerConnected = false;
    /**
     * Returns null until the first refresh; after that it returns the latest snapshot, which may
     * be an empty array.
     */
    public static StatusBarNotification[] getLatestNotifications() {
        return notificationHistory.size() == 0 ? null : notificationHistory.get(0);
    }

    public static boolean isListenerConnected() {
        return listenerConnected;
    }

    private CommandReceiver commandReceiver = new NotificationsSystemService.CommandReceiver();
    private Handler handler = new SystemServiceHandler(this);

    /**
     * Takes a new snapshot of the active notifications. Below API 18, or when
     * getActiveNotifications runs out of memory, an empty array is stored, so the count becomes 0.
     * Other exceptions are printed.
     */
    final void refreshNotifications() {
        try {
            StatusBarNotification[] notifications = new StatusBarNotification[0];

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    notifications = getActiveNotifications();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
            if (notificationHistory.size() == 0) {
                // Creates the slot that set(0, ...) below needs, since set on an empty list
                // throws.
                notificationHistory.add(null);
            }

            notificationHistory.set(0, notifications);
            notificationCount = notifications.length;

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter controlFilter = new IntentFilter();
        controlFilter.addAction("vn.abc.computerlaucher.control");
        // Only senders holding the app's signature permission (the app itself) reach the receiver.
        this.registerReceiver(this.commandReceiver, controlFilter, "com.lanvatra.windowstheme.win10pro.permission.NOTIFICATION_CONTROL", null);
        // Message 0 starts AdsManager and message 1 takes the first snapshot. Both run later on
        // the handler's thread, after onCreate returns, in that order.
        this.handler.sendMessage(this.handler.obtainMessage(0));
        this.handler.sendMessage(this.handler.obtainMessage(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that was never registered throws, so the error is caught
            // and printed.
            unregisterReceiver(commandReceiver);
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            AdsManager.getInstance(this).stop();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onListenerConnected() {
        listenerConnected = true;
    }

    @Override
    public void onListenerDisconnected() {
        listenerConnected = false;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNote) {
        // The snapshot and count are refreshed before the notification is recorded and the taskbar
        // reload is requested.
        this.refreshNotifications();
        lastPosted = statusBarNote;
        if (NotificationsService.getInstance() != null) {
            NotificationsService.getInstance().reloadNotifications();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNote) {
        this.refreshNotifications();
        lastRemoved = statusBarNote;
        if (NotificationsService.getInstance() != null) {
            NotificationsService.getInstance().reloadNotifications();
        }

    }

    /**
     * Acts on the "command" extra. cancel_last cancels the snapshot entry at index
     * notificationCount - 1, and cancel_all cancels every clearable notification. cancel_position
     * cancels by key, or otherwise by package, tag and id together with a snapshot position.
     * Exceptions are printed and the command is dropped.
     */
    public class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getAction() != null && intent.getAction().equals("vn.abc.computerlaucher.control")) {
                        String command = intent.getStringExtra("command");
                        if (TextUtils.equals(command, "cancel_last")) {
                            if (notificationHistory != null && notificationCount >= 1 && getLatestNotifications() != null && getLatestNotifications().length > 0) {
                                // With a snapshot of 3 notifications, the entry at index 2 is
                                // cancelled.
                                StatusBarNotification sbn = getLatestNotifications()[notificationCount - 1];
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                }
                            }
                        } else if (TextUtils.equals(command, "cancel_all")) {
                            cancelAllNotifications();
                        } else if (TextUtils.equals(command, "cancel_position")) {
                            // If a "key" extra is present, it alone decides: the notification is
                            // cancelled by key on API 21 and above, and the method returns.
                            // Otherwise both the package, tag and id from the extras and the
                            // snapshot entry at "position" (default 0) are cancelled, so up to two
                            // notifications may go.
                            String packageName = intent.getStringExtra("package_name");
                            int id = intent.getIntExtra("id", 0);
                            String tag = intent.getStringExtra("tag");
                            int pos = intent.getIntExtra("position", 0);
                            String key = intent.getStringExtra("key");
                            if (key != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cancelNotification(key);
                                }
                                return;
                            }

                            StatusBarNotification statusBarNotification = null;

                            if (getLatestNotifications() != null && getLatestNotifications().length > 0 && getLatestNotifications()[pos] != null) {
                                statusBarNotification = getLatestNotifications()[pos];
                            }
                            cancelNotification(packageName, tag, id);

                            if (statusBarNotification != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
                                }
                            }
                        }
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }
}
