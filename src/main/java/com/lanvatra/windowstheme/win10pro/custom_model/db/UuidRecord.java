package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Holds LauncherRecord's fields without packageName, className, sortOrder and extraData. An int
 * passed to a(...) sets column; only a long sets timestamp, so pass 0L, not 0, for a time.
 */
public class UuidRecord extends RealmObject {


    public static int TYPE_NONE = 0;
    public static int  TYPE_ITEM = 1;
    public static int  TYPE_FOLDER = 2;

    public String a() {
        return uuid;
    }

    public void a(int id) {
        this.column = id;
    }

    public void a(long ts) {
        this.timestamp = ts;
    }

    public void setUuid(String id) {
        this.uuid = id;
    }

    public void a(boolean pinned) {
        this.pinned = pinned;
    }

    public void b(int id) {
        this.row = id;
    }

    /**
     * Takes a long, so the call resolves to a(long) and sets timestamp, never column.
     */
    public void setTimestamp(long id) {
        this.a(id);
    }

    public void b(String id) {
        this.name = id;
    }

    public void c(int id) {
        this.page = id;
    }

    public void c(String id) {
        this.iconName = id;
    }

    public String d() {
        return name;
    }

    /**
     * Goes through c(int); c(String) sets iconName instead.
     */
    public void setPage(int id) {
        this.c(id);
    }

    public void d(String id) {
        this.iconPath = id;
    }

    public int e() {
        return column;
    }

    public void e(String id) {
        this.containerId = id;
    }

    public int f() {
        return row;
    }

    public void setContainerId(String id) {
        this.e(id);
    }

    public int g() {
        return page;
    }

    public void assignUuid(String id) {
        this.setUuid(id);
    }

    public String h() {
        return iconName;
    }

    public void setIconPath(String id) {
        this.d(id);
    }

    public String i() {
        return iconPath;
    }

    public String j() {
        return containerId;
    }

    public boolean k() {
        return pinned;
    }

    public long l() {
        return timestamp;
    }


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


    public UuidRecord() {
        // Every new instance gets a random uuid. setUuid and assignUuid replace it, and nothing
        // here checks for duplicates.
        this.setUuid(UUID.randomUUID().toString());
    }


    public String getContainerId() {
        return j();
    }

    public String getUuid() {
        return a();
    }

    public int getPage() {
        return g();
    }

    public String getIconPath() {
        return i();
    }
}
