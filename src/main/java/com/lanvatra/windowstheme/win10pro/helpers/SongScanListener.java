/*
 * Media-scan completion callback that posts ON_NOTIFY_SONG_LOADED on the default EventBus when
 * created with true; when created with false, the scan finishes without any event.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanvatra.windowstheme.win10pro.custom_model.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;

final class SongScanListener
    implements MediaScannerConnection.OnScanCompletedListener
{
    final boolean enabled;

    SongScanListener(boolean status)
    {
        enabled = status;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        // Runs once per scanned path. Neither the path nor the uri is passed on.
        if(enabled)
        EventBus.getDefault().post(new MessageEvent("ON_NOTIFY_SONG_LOADED"));
    }
}
