/*
 * Describes one zip download in a form that can travel as a Serializable Intent extra. The
 * constructor fixes the source URL, zip name, target folder and display title. The download id,
 * notification id and status are attached later through setters and stay 0 until then.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.theme;

import java.io.Serializable;

/**
 * One theme download handled by DownloadThemeService: the zip at url is saved as savePath +
 * fileName and unzipped into savePath.
 */
public class Theme implements Serializable {
    private String url;
    private String fileName;
    /**
     * Paths.downloadTheme gives it a trailing slash, e.g. THEMES_FOLDER + "05/", so appending
     * "05.zip" yields the zip's full path.
     */
    private String savePath;
    private String themeName;
    private int downloadId;
    private int notificationId;
    private int status;

    public Theme(String url, String fileName, String savePath, String themeName) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.themeName = themeName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getThemeName() {
        return themeName;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
