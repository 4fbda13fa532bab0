/*
 * Finishes a completed theme download once the media scanner has handled the file. It passes the
 * scanned path, the theme's save path and its theme name to FileUtils.unzipFile, and shows a
 * failure toast if that returns false. The theme is read from the service's downloads list at the
 * index captured when the download completed, so that entry must still sit at the same position.
 */
package com.lanvatra.windowstheme.win10pro.computer_services;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

class ThemeScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadThemeService.DownloadListener downloadListener;
    final int index;
    final int downloadId;


    ThemeScanListener(DownloadThemeService.DownloadListener downloadListener, int index, int downloadId) {
        this.downloadListener = downloadListener;
        this.index = index;
        this.downloadId = downloadId;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (!FileUtils.unzipFile(this.downloadListener.service, path,
                this.downloadListener.service.downloads.get(this.index).getSavePath(),
                this.downloadListener.service.downloads.get(this.index).getThemeName())){
            ToastUtil.show(this.downloadListener.service, this.downloadListener.service.getString(R.string.download_failed_please_try_again__second));
        }
        // Runs whether or not unzipping succeeded, so the entry is removed and the service leaves
        // the foreground either way.
        this.downloadListener.service.removeDownload(this.downloadId);
    }
}
