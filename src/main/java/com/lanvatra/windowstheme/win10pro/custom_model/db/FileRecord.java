/*
 * Stores one file or folder for Realm: name, path, MIME type, size, owner, child count, parent and
 * thumbnail paths, and a version number. Named getters and setters forward to realmGet$ and
 * realmSet$ accessors. The exception is name, which has no realmSet$ accessor and is written
 * straight to the field by setName. setDisplayName is a second name for setName, and TYPE_FOLDER
 * gives the folder kind the value 2.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * size, version, owner, parentPath and thumbnailPath can be set only through their realmSet$
 * accessors.
 */
public class FileRecord extends RealmObject {
    public static int TYPE_FOLDER = 2;

    public String realmGet$name() {
        return name;
    }

    public void realmSet$size(int size) {
        this.size = size;
    }

    public void realmSet$childCount(int childCount) {
        this.childCount = childCount;
    }

    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void realmSet$version(int version) {
        this.version = version;
    }

    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    public String realmGet$mimeType() {
        return mimeType;
    }

    public void realmSet$path(String path) {
        this.path = path;
    }

    public int realmGet$size() {
        return size;
    }

    public void realmSet$parentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String realmGet$owner() {
        return owner;
    }

    public void realmSet$thumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String realmGet$path() {
        return path;
    }

    public int realmGet$childCount() {
        return childCount;
    }

    public String realmGet$parentPath() {
        return parentPath;
    }

    public String realmGet$thumbnailPath() {
        return thumbnailPath;
    }

    public int realmGet$version() {
        return version;
    }

    /**
     * name and path are protected, so subclasses can reach them without the accessors.
     */
    protected String name;
    protected String path;
    private String mimeType;
    private int size;
    private String owner;
    private int childCount;
    private String parentPath;
    private String thumbnailPath;
    private int version;

    public String getMimeType() {
        return realmGet$mimeType();
    }

    public String getOwner() {
        return realmGet$owner();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPath() {
        return realmGet$path();
    }

    public int getChildCount() {
        return realmGet$childCount();
    }

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public FileRecord() {
    }

    @Override
    public String toString() {
        // Reads owner through getOwner and the other fields through realmGet$ accessors; a record
        // with no fields set prints "null - null - null - 0".
        return this.realmGet$name() + " - " +this.realmGet$mimeType()+" - "+this.getOwner() +" - " +this.realmGet$childCount();
    }
    public void setName(String id) {
        this.name = id;
    }
    public void setPath(String path) {
        this.realmSet$path(path);
    }

    public void setMimeType(String mimeType) {
        this.realmSet$mimeType(mimeType);
    }
    /**
     * Calls setName, so the value lands in name even though the parameter is called id.
     */
    public void setDisplayName(String id) {
        this.setName(id);
    }
    public void setChildCount(int childCount) {
        this.realmSet$childCount(childCount);
    }
}
