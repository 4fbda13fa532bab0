/*
 * Runs theme downloads as a started service. Each start intent that carries a Theme under
 * "theme_download" is queued on a ThinDownloadManager, recorded in the downloads list and shown in
 * a foreground progress notification. One DownloadListener receives every manager callback and
 * finds the matching list entry by download id. It sets that entry's status to 100 while in
 * progress, 200 when complete and 404 on failure, and it redraws the notification. A completed
 * file goes through a media scan, and its ThemeScanListener unzips it and removes the entry; a
 * failed download posts an event and removes the entry. onCreate must build the receiver
 * registration, the list and the downloader objects before any start command arrives, and
 * onDestroy tears all three down.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Theme;
import com.lanvatra.windowstheme.win10pro.helpers.BitmapLoader;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class DownloadThemeService extends Service {
    private static final String TAG = DownloadThemeService.class.getName();
    /**
     * Base for notification ids. startDownload increments it before each download, so the first
     * theme gets 22224, the next 22225, and so on.
     */
    private int notificationId = 22223;
    /**
     * Themes being downloaded, in start order. Callbacks find a theme here by comparing download
     * ids, and entries leave through removeDownload. The list is created in onCreate.
     */
    public ArrayList<Theme> downloads;
    private RetryPolicy retryPolicy;
    private ThinDownloadManager downloadManager;
    private DownloadThemeService.DownloadListener downloadListener;
    /**
     * Built with this service so a tap on the notification can call back into openMainActivity.
     */
    private BroadcastReceiver clickReceiver = new ClickNotificationReceiver(this);

    public DownloadThemeService() {
    }

    /**
     * Removes list entries whose download id matches and takes the service out of the foreground,
     * which also removes its notification. stopForeground runs inside the loop, so an empty list
     * leaves the foreground state unchanged. An exception in one iteration is printed and the loop
     * continues.
     */
    void removeDownload(int downloadId) {
        for (int i = 0; i < this.downloads.size(); ++i) {
            try {
                stopForeground(true);
                if (this.downloads.get(i).getDownloadId() == downloadId) {
                    this.downloads.remove(i);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }
    }

    /**
     * Builds the custom progress notification for a theme and promotes the service to the
     * foreground under notiId. The same percent drives both the text and the bar, whose maximum is
     * 100. Any failure is printed, and the previously shown notification stays as it was.
     */
    private void showProgressNotification(Context context, int notiId, Theme theme, int percent) {
        try {
            RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.custom_notify_download_layout_second);
            Intent intent = new Intent(context, MainActivities.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code notiId keeps the pending intents of different notifications apart.
            // FLAG_UPDATE_CURRENT refreshes an existing pending intent instead of creating another
            // one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A tap on the row reaches ClickNotificationReceiver, which opens the home screen.
            remoteViews.setOnClickPendingIntent(R.id.layout_notify, PendingIntent.getBroadcast(context, notiId, new Intent("ACTION_CLICK_NOTIFICATION"), PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setTextViewText(R.id.tv_notify_name_download, theme.getFileName());
            // For percent 42, the row shows "42%" and the bar is filled to 42 of 100.
            remoteViews.setTextViewText(R.id.tv_notify_progres, percent + "%");
            remoteViews.setProgressBar(R.id.progress_notify_download__progress, 100, percent, false);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Khởi tạo đối tượng NotificationManager
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel id is the notification id as text, for example "22224", so every id
                // gets its own channel. Low importance with the sound removed keeps frequent
                // progress redraws quiet.
                String id = notiId + "";
                // Version Code lớn hơn hoặc bằng 26 thì phải tạo ra một kênh thông báo
                NotificationChannel channel = new NotificationChannel(id,
                        "Computer launcher", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                if (notificationManager != null) {
                    //Đăng ký kênh với hệ thống
                    notificationManager.createNotificationChannel(channel);
                }
                //Khởi tạo đối tượng Notification.Builder với một kênh id tương ứng.
                notification = new Notification.Builder(context, id)
                        .setTicker(theme.getFileName())
                        .setSmallIcon(R.mipmap.ic_icon_3)
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setLargeIcon(BitmapFactory
                                .decodeResource(context.getResources(),
                                        R.mipmap.ic_icon_3))
                        .setAutoCancel(false)
                        .setContent(remoteViews)
                        .setContentIntent(pendingIntent)
                        .setCustomBigContentView(remoteViews).build();
            } else {
                // Below API 26 there are no channels, so the legacy public fields of the built
                // Notification are set directly.
                notification = new Notification.Builder(getApplicationContext()).build();
                // dưới 26 Version Code thì chỉ đơn giản như trước đây
                notification.contentView = remoteViews;
                notification.bigContentView = remoteViews;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.icon = R.mipmap.ic_icon_3;
                notification.tickerText = theme.getFileName();
            }

            // A repeated call with the same id replaces the visible notification instead of adding
            // another one.
            startForeground(notiId, notification);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Starts one theme download. It assigns the next notification id, creates the save directory,
     * queues the request, lists the theme and shows a 0% notification. If building or queuing the
     * request throws, ON_DOWNLOAD_THEME_FAILED is posted with whatever download id the theme
     * holds.
     */
    private void startDownload(Theme theme) {
        ++this.notificationId;
        theme.setNotificationId(notificationId);
        if (this.downloads != null) {
            // The save path is treated as a directory, and the destination is that path with the
            // file name appended. The path therefore needs its trailing separator, as in "themes/"
            // plus "a.zip".
            File file = new File(theme.getSavePath());
            file.mkdirs();
        }
        Uri downloadUri = Uri.parse(theme.getUrl());
        Uri destinationUri = Uri.parse(theme.getSavePath() + theme.getFileName());
        try {
            DownloadRequest downloadRequest = (new DownloadRequest(downloadUri)).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.NORMAL).setRetryPolicy(this.retryPolicy)
                    .setDownloadContext("download1")
                    .setStatusListener(this.downloadListener);
            // The lookup key is the current time truncated to an int. The request is added, and
            // the theme receives the manager's download id, only when the manager reports nothing
            // under that key.
            int downloadKey = (int) System.currentTimeMillis();
            if (this.downloadManager.query(downloadKey) == ThinDownloadManager.STATUS_NOT_FOUND) {
                theme.setDownloadId(this.downloadManager.add(downloadRequest));
            }
            // The theme is listed in either case. Callbacks can only reach it if its download id
            // matches the id the manager reports.
            this.downloads.add(theme);
            this.showProgressNotification(this, this.notificationId, theme, 0);
            ToastUtil.show(this, "Downloading......");
            try {
                // The downloading event is posted only for a non-zero download id.
                if (theme.getDownloadId() != 0) {
                    EventBus.getDefault()
                            .post(new MessageEvent("ON_DOWNLOAD_THEME_DOWNLOADING", theme.getDownloadId()));
                }
            } catch (Exception error) {
                error.printStackTrace();
            }

        } catch (Exception error) {
            error.printStackTrace();
            Log.e(TAG, "startDownload: " + error);
            try {
                EventBus.getDefault()
                        .post(new MessageEvent("ON_DOWNLOAD_THEME_FAILED", theme.getDownloadId()));
            } catch (Exception eventError) {
                eventError.printStackTrace();
            }

        }
    }

    private void initDownloaders() {
        // The argument sets the size of the manager's download thread pool.
        this.downloadManager = new ThinDownloadManager(20);
        this.retryPolicy = new DefaultRetryPolicy();
        // One listener instance serves every request, which is why each callback identifies its
        // theme by download id.
        this.downloadListener = new DownloadThemeService.DownloadListener();
    }

    final void openMainActivity() {
        Intent intent = new Intent(this, MainActivities.class);
        // Started from a service, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.downloads = new ArrayList<>();
        IntentFilter clickIntentFilter = new IntentFilter();
        clickIntentFilter.addAction("ACTION_CLICK_NOTIFICATION");
        // Registered before any download starts, so taps on the first notification are already
        // delivered; onDestroy unregisters it.
        this.registerReceiver(this.clickReceiver, clickIntentFilter);
        this.initDownloaders();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: unregisters the click receiver, releases the manager created in
        // initDownloaders and empties the list of tracked themes.
        this.unregisterReceiver(this.clickReceiver);
        this.downloadManager.release();
        this.downloads.clear();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int id) {
        if (intent != null) {
            // A null intent, or one without a Theme extra, starts nothing. START_NOT_STICKY means
            // the system does not recreate the service after killing it, so unfinished downloads
            // are not resumed.
            Theme theme = (Theme) intent.getSerializableExtra("theme_download");
            if (theme != null) {
                this.startDownload(theme);
            }
        }

        return START_NOT_STICKY;
    }

    /**
     * Receives the callbacks of every request. Each method walks the downloads list for the first
     * entry whose download id equals the request's id and stops there. A callback with no matching
     * entry changes nothing.
     */
    class DownloadListener implements DownloadStatusListenerV1 {
        // Outer service, used by the scan listener created below
        final DownloadThemeService service = DownloadThemeService.this;

        private DownloadListener() {
        }

        @Override
        public void onDownloadComplete(DownloadRequest request) {
            int downloadId = request.getDownloadId();
            // Marks the entry 200 and hands the finished file to the media scanner. The index i
            // goes to ThemeScanListener, which reads the list at that position when the scan ends,
            // so the entry must still be there by then.
            for (int i = 0; i < DownloadThemeService.this.downloads.size(); ++i) {
                if (downloadId == DownloadThemeService.this.downloads.get(i).getDownloadId()) {
                    DownloadThemeService.this.downloads.get(i).setStatus(200);
                    try {
                        // The scanned path is the save path plus the file name, the same path used
                        // as the download destination.
                        MediaScannerConnection.scanFile(DownloadThemeService.this,
                                new String[]{DownloadThemeService.this.downloads.get(i).getSavePath() + DownloadThemeService.this.downloads.get(i).getFileName()}, null, new ThemeScanListener(this, i, downloadId));
                    } catch (Exception error) {
                        // If the scan cannot be started, the entry is dropped without being
                        // unzipped.
                        DownloadThemeService.this.removeDownload(downloadId);
                        error.printStackTrace();
                    }
                    break;
                }
            }

        }

        @Override
        public void onDownloadFailed(DownloadRequest download, int errorCode, String warning) {
            int id = download.getDownloadId();
            Log.e(TAG, "Download1 id: " + id + " Failed: ErrorCode " + errorCode + ", " + warning);
            for (int i = 0; i < DownloadThemeService.this.downloads.size(); ++i) {
                if (DownloadThemeService.this.downloads.get(i).getDownloadId() == id) {
                    // Status 404 marks the failure before the event is posted and the entry is
                    // removed.
                    DownloadThemeService.this.downloads.get(i).setStatus(404);
                    try {
                        EventBus.getDefault()
                                .post(new MessageEvent("ON_DOWNLOAD_THEME_FAILED", DownloadThemeService.this.downloads.get(i).getDownloadId()));
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                    DownloadThemeService.this.removeDownload(id);
                    break;
                }
            }

        }

        @Override
        public void onProgress(DownloadRequest download, long totalBytes, long downloadedBytes, int percent) {
            int id = download.getDownloadId();
            Log.e(TAG, "idDown = " + id + "progress = " + BitmapLoader.formatProgress(percent, totalBytes));
            for (int i = 0; i < DownloadThemeService.this.downloads.size(); ++i) {
                if (DownloadThemeService.this.downloads.get(i).getDownloadId() == id) {
                    // Status 100 marks an entry as still downloading while progress arrives.
                    DownloadThemeService.this.downloads.get(i).setStatus(100);
                    // The redraw passes the download id as the notification id, with the
                    // callback's percent.
                    DownloadThemeService.this.showProgressNotification(DownloadThemeService.this, id, DownloadThemeService.this.downloads.get(i), percent);
                    break;
                }
            }
        }
    }
}
