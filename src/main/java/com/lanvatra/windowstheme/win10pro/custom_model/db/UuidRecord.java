/*
 * Realm record for a placed launcher entry, keyed by a uuid that the no-argument constructor fills
 * with a fresh random UUID. It keeps grid column and row, page, name, icon name and path,
 * container id, pinned flag and timestamp. Each is reached through realmGet$ and realmSet$
 * accessors, and only some also have named getters or setters.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Holds LauncherRecord's fields without packageName, className, sortOrder and extraData.
 */
public class UuidRecord extends RealmObject {


    /**
     * The TYPE_ values number record kinds 0 to 2; this class does not read them.
     */
    public static int TYPE_NONE = 0;
    public static int  TYPE_ITEM = 1;
    public static int  TYPE_FOLDER = 2;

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

    /**
     * setTimestamp, setPage, setContainerId and setIconPath are the named setters here; name,
     * column, row, pinned and iconName are set only through their realmSet$ accessors.
     */
    public void setTimestamp(long timestamp) {
        this.realmSet$timestamp(timestamp);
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

    public void setPage(int page) {
        this.realmSet$page(page);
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

    public void setContainerId(String containerId) {
        this.realmSet$containerId(containerId);
    }

    public int realmGet$page() {
        return page;
    }

    /**
     * Has the same effect as setUuid; replacing the uuid gives the record a different primary key.
     */
    public void assignUuid(String id) {
        this.setUuid(id);
    }

    public String realmGet$iconName() {
        return iconName;
    }

    public void setIconPath(String iconPath) {
        this.realmSet$iconPath(iconPath);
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


    /**
     * uuid is the primary key; the constructor gives each new instance its own random value.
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


    /**
     * Every new record gets a random uuid right away, including one made only to be filled in
     * afterwards.
     */
    public UuidRecord() {
        this.setUuid(UUID.randomUUID().toString());
    }


    public String getContainerId() {
        return realmGet$containerId();
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public int getPage() {
        return realmGet$page();
    }

    public String getIconPath() {
        return realmGet$iconPath();
    }
}
