/*
 * Reads the current status bar notifications from NotificationsSystemService on a background
 * thread, turns each into a NotificationInfo in the items list, and hands that list to a listener
 * on the main thread. A notification with a title becomes a full entry and is inserted after an
 * earlier entry from the same package. One without a title but with a custom content view is
 * appended along with that view, and all other notifications are skipped. The task itself returns
 * no value: items is the state that loadNotifications fills and deliverNotifications reads.
 */
package com.lanvatra.windowstheme.win10pro.tasks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_services.NotificationsSystemService;
import com.lanvatra.windowstheme.win10pro.custom_model.notification.NotificationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NotificationsLoadTask extends AsyncTask<Void, Void, Void> {
    private WeakReference<Context> contextRef;
    private NotificationsListener listener;
    /**
     * Cleared at the start of each load and given to the listener by reference afterwards.
     */
    private ArrayList<NotificationInfo> items = new ArrayList<>();

    public NotificationsLoadTask(Context context, NotificationsListener notificationsListener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = notificationsListener;
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected Void loadNotifications(Void... voids) {
        if (this.items == null) {
            return null;
        }
        this.items.clear();
        // A null array ends the load with items empty, and the listener still receives that empty
        // list.
        StatusBarNotification[] sbn = NotificationsSystemService.getLatestNotifications();
        if (sbn == null) {
            return null;
        }
        String ticker;
        String title;
        String text;
        int icon;
        int largeIcon;
        Bitmap largeIconBitmap;
        Drawable iconDrawable;
        long nextUpdatedAt;
        // Indexes sbn and is also stored as each entry's large-icon value.
        int position = 0;
        try {
            // Stays null once the context has been collected. Every application lookup then yields
            // null and the label falls back to "(unknown)".
            PackageManager packageManager = null;
            if (!(this.contextRef.get() == null || this.contextRef.get().getApplicationContext() == null)) {
                packageManager = this.contextRef.get().getApplicationContext().getPackageManager();
            }
            // A running number given to full entries in order: the first gets 0, the next 1, and
            // so on. An entry grouped with an earlier one copies that entry's value instead.
            long updatedAt = 0;
            while (position < sbn.length) {
                NotificationInfo info = new NotificationInfo();
                Bundle extras;
                // Extras are read only on KitKat and later. On older versions extras stays null,
                // so every notification is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    extras = sbn[position].getNotification().extras;
                } else {
                    extras = null;
                }
                if (extras != null) {
                    ApplicationInfo applicationInfo = null;
                    try {
                        // NameNotFoundException for a package that is not installed is swallowed,
                        // leaving applicationInfo null and the icon drawable null.
                        applicationInfo = packageManager != null ? packageManager.getApplicationInfo(sbn[position].getPackageName(), 0) : null;
                    } catch (PackageManager.NameNotFoundException e) {
                        // unknown package: no application info
                    }
                    ticker = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        title = null;
                        text = null;
                        icon = 0;
                        largeIcon = 0;
                        largeIconBitmap = null;
                    } else {
                        title = null;
                        text = null;
                        icon = 0;
                        largeIcon = 0;
                        try {
                            sbn[position].getNotification();
                            // Concatenating with "" means a missing title becomes the text "null",
                            // so title is non-null here unless reading it throws.
                            title = "" + extras.getString("android.title");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sbn[position].getNotification();
                            text = "" + extras.getString("android.text");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sbn[position].getNotification();

                            // Bundle.getInt returns 0 when the key is absent or holds another
                            // type, so icon and largeIcon are often 0.
                            icon = extras.getInt("android.icon");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sbn[position].getNotification();
                            largeIcon = extras.getInt("android.largeIcon");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A large icon that is not a Bitmap makes the cast throw, which is
                            // caught and leaves the bitmap null.
                            largeIconBitmap = (Bitmap) extras.getParcelable("android.largeIcon");
                        } catch (Exception e) {
                            e.printStackTrace();
                            largeIconBitmap = null;
                        }
                    }
                    PendingIntent intent = sbn[position].getNotification().contentIntent;
                    if (applicationInfo != null) {
                        iconDrawable = applicationInfo.loadIcon(packageManager);
                    } else {
                        iconDrawable = null;
                    }
                    long postTime = sbn[position].getPostTime();
                    // The branch for titled entries. Only these advance the updatedAt sequence,
                    // and only these take part in grouping.
                    if (title != null && ticker != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            info.setTitle(sbn[position].getKey());
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Marked ongoing exactly when the notification has at least one
                            // action.
                            if (sbn[position].getNotification().actions == null || sbn[position].getNotification().actions.length <= 0) {
                                info.setOngoing(false);
                            } else {
                                info.setOngoing(true);
                            }
                        }
                        // Mapping used below: the array position goes to large-icon, the
                        // notification id to small-icon, the flags to when-millis, the package to
                        // group, the tag to channel, the title to text, the body to subtext, and
                        // the post time to expire-at.
                        info.setLargeIconRes(position);
                        info.setSmallIconRes(sbn[position].getId());
                        info.setTicker(ticker);
                        info.setGroup(sbn[position].getPackageName());
                        info.setChannel(sbn[position].getTag());
                        info.setWhenMillis(sbn[position].getNotification().flags);
                        info.setText(title);
                        info.setSubText(text);
                        if (applicationInfo != null) {
                            // For titled entries, priority holds the posting application's icon
                            // resource id.
                            info.setPriority(applicationInfo.icon);
                        }
                        info.setIcon(iconDrawable);
                        // notifications posted by this app itself are shown as "System"
                        if (this.contextRef.get() != null
                                && sbn[position].getPackageName().equalsIgnoreCase(this.contextRef.get().getPackageName())) {
                            info.setTicker("System");
                            if (this.contextRef.get() != null) {
                                info.setIcon(this.contextRef.get().getResources().getDrawable(R.drawable.second_ic_star));
                            }
                        }
                        // Color receives the largeIcon int read from the extras, which is 0 when
                        // that extra is not an int.
                        info.setColor(largeIcon);
                        info.setLargeBitmap(largeIconBitmap);
                        info.setExpireAt(postTime);
                        info.setContentIntent(intent);
                        // Computed before grouping, so a grouped entry still advances the sequence
                        // even though it takes its neighbour's value.
                        nextUpdatedAt = updatedAt + 1;
                        info.setUpdatedAt(updatedAt);
                        // insert right after an entry of the same group, otherwise append
                        int i = 0;
                        while (true) {
                            if (i < this.items.size()) {
                                // With packages A, B, A: the first A is appended with 0 and B is
                                // appended with 1. The second A matches index 0, copies 0, and is
                                // inserted at index 1, giving A, A, B.
                                if (position != i && info.getGroup().equals(this.items.get(i).getGroup())) {
                                    info.setUpdatedAt(this.items.get(i).getUpdatedAt());
                                    if (i < this.items.size()) {
                                        i++;
                                    }
                                    this.items.add(i, info);
                                    break;
                                }
                                i++;
                            } else {
                                this.items.add(info);
                                break;
                            }
                        }
                    } else if (sbn[position].getNotification().contentView != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            info.setTitle(sbn[position].getKey());
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (sbn[position].getNotification().actions == null || sbn[position].getNotification().actions.length <= 0) {
                                info.setOngoing(false);
                            } else {
                                info.setOngoing(true);
                            }
                        }
                        info.setLargeIconRes(position);
                        info.setSmallIconRes(sbn[position].getId());
                        info.setGroup(sbn[position].getPackageName());
                        info.setChannel(sbn[position].getTag());
                        info.setWhenMillis(sbn[position].getNotification().flags);
                        info.setContentView(sbn[position].getNotification().contentView);
                        info.setTicker(ticker);
                        // In this branch priority holds the icon extra, not the application icon
                        // as above.
                        info.setPriority(icon);
                        info.setColor(largeIcon);
                        info.setContentIntent(intent);
                        info.setLargeBitmap(largeIconBitmap);
                        info.setIcon(iconDrawable);
                        info.setExpireAt(postTime);
                        this.items.add(info);
                        // Entries built from a content view keep the same running number, so the
                        // next titled entry reuses it.
                        nextUpdatedAt = updatedAt;
                    } else {
                        nextUpdatedAt = updatedAt;
                    }
                } else {
                    nextUpdatedAt = updatedAt;
                }
                position++;
                updatedAt = nextUpdatedAt;
            }
        } catch (Exception e) {
            // Any exception stops the loop early; entries built up to that point stay in items and
            // are still delivered.
            e.printStackTrace();
        }
        return null;
    }

    protected void deliverNotifications(Void result) {
        super.onPostExecute(result);
        // contextRef and items are both set at construction, so in practice delivery depends only
        // on the listener being non-null.
        if (this.contextRef != null && this.listener != null && this.items != null) {
            this.listener.onNotificationsLoaded(this.items);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected Void doInBackground(Void... params) {
        return loadNotifications(params);
    }

    protected void onPostExecute(Void result) {
        deliverNotifications(result);
    }

    public interface NotificationsListener {
        void onNotificationsLoaded(ArrayList<NotificationInfo> arrayList);
    }
}
