/*
 * Converts a LauncherItem into a Realm record and exposes getters that AppItem and FolderItem read
 * to rebuild items. The record is keyed by uuid, which is taken from the item's title, so the
 * title also acts as the stored identity. Most named getters forward to realmGet$ accessors.
 * packageName, className, sortOrder, extraData and timestamp are reachable only through those
 * accessors, and the item constructor leaves them at their defaults.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.db;

import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Stored form of a LauncherItem.
 */
public class LauncherRecord extends RealmObject {
    /**
     * The TYPE_ values number record kinds 0 to 2; this class does not read them.
     */
    public static int TYPE_FOLDER = 2;
    public static int TYPE_NONE = 0;
    public static int TYPE_ITEM = 1;

    public String realmGet$uuid() {
        return uuid;
    }

    public void realmSet$column(int column) {
        this.column = column;
    }

    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUuid(String id) {
        this.uuid = id;
    }

    public void realmSet$pinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void realmSet$row(int row) {
        this.row = row;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$page(int page) {
        this.page = page;
    }

    public void realmSet$iconName(String iconName) {
        this.iconName = iconName;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void realmSet$iconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int realmGet$column() {
        return column;
    }

    public void realmSet$containerId(String containerId) {
        this.containerId = containerId;
    }

    public int realmGet$row() {
        return row;
    }

    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public int realmGet$page() {
        return page;
    }

    public void realmSet$className(String className) {
        this.className = className;
    }

    public String realmGet$iconName() {
        return iconName;
    }

    public void realmSet$extraData(String extraData) {
        this.extraData = extraData;
    }

    public String realmGet$iconPath() {
        return iconPath;
    }

    public String realmGet$containerId() {
        return containerId;
    }

    public boolean realmGet$pinned() {
        return pinned;
    }

    public long realmGet$timestamp() {
        return timestamp;
    }

    public String realmGet$packageName() {
        return packageName;
    }

    public String realmGet$className() {
        return className;
    }

    public int realmGet$sortOrder() {
        return sortOrder;
    }

    public String realmGet$extraData() {
        return extraData;
    }


    /**
     * uuid is the primary key, so two items with the same non-empty title map to the same key.
     */
    @PrimaryKey
    private String uuid;
    private String name;
    private int column;
    private int row;
    private int page;
    private String iconName;
    private String iconPath;
    private String containerId;
    private boolean pinned;
    private long timestamp;
    private String packageName;
    private String className;
    private int sortOrder;
    private String extraData;

    /**
     * Realm creates stored records through this public no-argument constructor.
     */
    public LauncherRecord() {

    }

    // create record from LauncherItem
    public LauncherRecord(LauncherItem item) {


        // fall back to a random id when the item has no title
        this.setUuid(item.getTitle() != null && !item.getTitle().equals("") ? item.getTitle() : UUID.randomUUID().toString());

        // A null subtitle leaves name null rather than storing an empty string.
        if (item.getSubtitle() != null) {
            this.realmSet$name(item.getSubtitle());
        }
        // An item placed with setPosition(9) while AppConfig.count is 4 stores column 1 and row 2,
        // and AppItem's record constructor restores them unchanged.
        this.realmSet$column(item.getColumn());
        this.realmSet$row(item.getRow());
        // Sort order goes into page, not sortOrder; AppItem and FolderItem read it back from page.
        this.realmSet$page(item.getSortOrder());
        this.realmSet$iconName(item.getIconName());

        // Only AppItems carry customTitle; for a FolderItem iconPath stays null, and FolderItem's
        // record constructor does not read it.
        if(item instanceof AppItem) {
            AppItem appItem = ((AppItem)item);
            if (appItem.getCustomTitle() != null) {
                this.realmSet$iconPath(appItem.getCustomTitle());
            }
        }

        // containerId holds the package name; AppItem later uses it both as packageName and as the
        // drawable name for iconResId.
        this.realmSet$containerId(item.getPackageName());
        // timestamp is not copied from the item, so it stays 0 here.
        this.realmSet$pinned(item.isPinned());
    }

    public boolean isPinned() {
        return realmGet$pinned();
    }

    public String getContainerId() {
        return realmGet$containerId();
    }

    /**
     * Returns the key set at construction: the item's title, or a random UUID string when the
     * title was null or empty.
     */
    public String getUuid() {
        return this.realmGet$uuid();
    }


    public String getName() {
        return realmGet$name();
    }


    public int getColumn() {
        return realmGet$column();
    }

    public int getRow() {
        return realmGet$row();
    }

    /**
     * page holds the item's sortOrder, not a separate page number.
     */
    public int getPage() {
        return realmGet$page();
    }

    public String getIconName() {
        return realmGet$iconName();
    }


    public String getIconPath() {
        return realmGet$iconPath();
    }
}
