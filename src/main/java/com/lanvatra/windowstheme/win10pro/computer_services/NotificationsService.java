/*
 * Keeps the taskbar's notification list filled. onCreate publishes the running instance and starts
 * a background load, and reloadNotifications starts another load whenever it is called. Each load
 * runs a NotificationsLoadTask on the shared thread pool, so several can overlap. Each one
 * delivers its result through a listener into TaskbarNoteView.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.lanvatra.windowstheme.win10pro.tasks.NotificationsLoadTask;

public class NotificationsService extends Service {
    private static NotificationsService instance;

    /**
     * Set to the service itself in onCreate; both listeners check it before touching the view.
     */
    Context context;
    /**
     * Null while the service is not running.
     */
    public static NotificationsService getInstance() {
        return instance;
    }

    private void loadNotifications() {
        try {
            // THREAD_POOL_EXECUTOR runs loads in parallel instead of queueing them behind other
            // AsyncTasks on the serial executor.
            new NotificationsLoadTask(context, new NotificationsRefreshListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public void reloadNotifications() {
        try {
            new NotificationsLoadTask(context, new NotificationsReloadListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        this.loadNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return START_NOT_STICKY;
    }
}
