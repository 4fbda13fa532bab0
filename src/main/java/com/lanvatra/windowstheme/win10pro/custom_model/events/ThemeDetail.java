/*
 * Carries one installed theme's descriptive text and the file names of its thumbnail, wallpaper
 * and per-slot icons. The fields have no setters here, so Gson fills them by reflection. With
 * Gson's default naming each JSON key must match a field name exactly, so renaming a field stops
 * that key from being read. The fields are protected so that InstalledTheme can add setters and
 * fill the same values without JSON. A key missing from the file leaves its field null, and the
 * getters return it unchanged.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.events;

/**
 * The detail_theme.json of an installed theme, read by Gson. Icon values are file names inside
 * the theme's folder.
 */
public class ThemeDetail {
    /**
     * Free text from the theme file, shown as is; none of these four is checked or required, so
     * each may be null.
     */
    protected String name;
    protected String author;
    protected String version;
    protected String description;
    protected String thumbnail;
    protected String wallpaper;
    /**
     * One field per icon slot; each keeps the value exactly as written in the JSON, with no check
     * that the file exists in the folder.
     */
    protected String startIcon;
    protected String searchIcon;
    protected String taskViewIcon;
    protected String computerIcon;
    protected String recycleBinIcon;
    protected String folderIcon;
    protected String networkIcon;
    protected String controlPanelIcon;
    protected String settingsIcon;
    protected String browserIcon;
    protected String storeIcon;
    protected String mailIcon;
    protected String musicIcon;
    protected String photoIcon;
    protected String videoIcon;
    protected String phoneIcon;
    protected String messageIcon;
    protected String contactIcon;
    protected String noteIcon;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public String getStartIcon() {
        return startIcon;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public String getTaskViewIcon() {
        return taskViewIcon;
    }

    public String getComputerIcon() {
        return computerIcon;
    }

    public String getRecycleBinIcon() {
        return recycleBinIcon;
    }

    public String getFolderIcon() {
        return folderIcon;
    }

    public String getNetworkIcon() {
        return networkIcon;
    }

    public String getControlPanelIcon() {
        return controlPanelIcon;
    }

    public String getSettingsIcon() {
        return settingsIcon;
    }

    public String getBrowserIcon() {
        return browserIcon;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getMailIcon() {
        return mailIcon;
    }

    public String getMusicIcon() {
        return musicIcon;
    }

    public String getPhotoIcon() {
        return photoIcon;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public String getMessageIcon() {
        return messageIcon;
    }

    public String getContactIcon() {
        return contactIcon;
    }

    public String getNoteIcon() {
        return noteIcon;
    }
}
