/*
 * Represents one theme already on the device. It inherits the descriptive fields and icon names of
 * ThemeDetail and adds its id, folder and two image paths. The setters for the inherited fields
 * write the protected fields directly, so an instance can be filled field by field from code
 * rather than by Gson.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.theme_models;

import com.lanvatra.windowstheme.win10pro.custom_model.events.ThemeDetail;

/**
 * A theme installed under Paths.THEMES_FOLDER, built by FileUtils.loadThemes. Its id is the name
 * of its folder there.
 */
public class InstalledTheme extends ThemeDetail {
    /**
     * Stored as given, with no check that it matches a folder name.
     */
    private String themeId;
    private String folder;
    private String thumbnailPath;
    private String previewPath;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getFolder() {
        return folder;
    }

    /**
     * Kept only as a string; the class neither builds nor checks a path from it.
     */
    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Independent of the inherited thumbnail field: after this call getThumbnail still returns
     * whatever that field held.
     */
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    // Label colour for the desktop icons; no theme file sets it, so the icons keep theirs.
    public String getPreviewPath() {
        return previewPath;
    }

    /**
     * Each setter below overwrites the inherited value outright, null included, so the order in
     * which they run does not matter.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     * There is one setter per inherited icon field, each storing the value exactly as passed,
     * without checking that the file exists.
     */
    public void setStartIcon(String startIcon) {
        this.startIcon = startIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public void setTaskViewIcon(String taskViewIcon) {
        this.taskViewIcon = taskViewIcon;
    }

    public void setComputerIcon(String computerIcon) {
        this.computerIcon = computerIcon;
    }

    public void setRecycleBinIcon(String recycleBinIcon) {
        this.recycleBinIcon = recycleBinIcon;
    }

    public void setFolderIcon(String folderIcon) {
        this.folderIcon = folderIcon;
    }

    public void setNetworkIcon(String networkIcon) {
        this.networkIcon = networkIcon;
    }

    public void setControlPanelIcon(String controlPanelIcon) {
        this.controlPanelIcon = controlPanelIcon;
    }

    public void setSettingsIcon(String settingsIcon) {
        this.settingsIcon = settingsIcon;
    }

    public void setBrowserIcon(String browserIcon) {
        this.browserIcon = browserIcon;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public void setMailIcon(String mailIcon) {
        this.mailIcon = mailIcon;
    }

    public void setMusicIcon(String musicIcon) {
        this.musicIcon = musicIcon;
    }

    public void setPhotoIcon(String photoIcon) {
        this.photoIcon = photoIcon;
    }

    public void setVideoIcon(String videoIcon) {
        this.videoIcon = videoIcon;
    }

    public void setPhoneIcon(String phoneIcon) {
        this.phoneIcon = phoneIcon;
    }

    public void setMessageIcon(String messageIcon) {
        this.messageIcon = messageIcon;
    }

    public void setContactIcon(String contactIcon) {
        this.contactIcon = contactIcon;
    }

    public void setNoteIcon(String noteIcon) {
        this.noteIcon = noteIcon;
    }
}
