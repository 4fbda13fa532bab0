package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.be;
import io.realm.internal.r;
import io.realm.y;

import java.util.UUID;

/**
 * Holds LauncherRecord's fields without packageName, className, sortOrder and extraData. An int
 * passed to a(...) sets column; only a long sets timestamp, so pass 0L, not 0, for a time.
 */
public class UuidRecord extends be implements y {


    public static int TYPE_NONE = 0;
    public static int  TYPE_ITEM = 1;
    public static int  TYPE_FOLDER = 2;

    @Override
    public String a() {
        return uuid;
    }

    @Override
    public void a(int id) {
        this.column = id;
    }

    @Override
    public void a(long ts) {
        this.timestamp = ts;
    }

    public void setUuid(String id) {
        this.uuid = id;
    }

    @Override
    public void a(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public void b(int id) {
        this.row = id;
    }

    /**
     * Takes a long, so the call resolves to a(long) and sets timestamp, never column.
     */
    public void setTimestamp(long id) {
        this.a(id);
    }

    @Override
    public void b(String id) {
        this.name = id;
    }

    @Override
    public void c(int id) {
        this.page = id;
    }

    @Override
    public void c(String id) {
        this.iconName = id;
    }

    @Override
    public String d() {
        return name;
    }

    /**
     * Goes through c(int); c(String) sets iconName instead.
     */
    public void setPage(int id) {
        this.c(id);
    }

    @Override
    public void d(String id) {
        this.iconPath = id;
    }

    @Override
    public int e() {
        return column;
    }

    @Override
    public void e(String id) {
        this.containerId = id;
    }

    @Override
    public int f() {
        return row;
    }

    public void setContainerId(String id) {
        this.e(id);
    }

    @Override
    public int g() {
        return page;
    }

    public void assignUuid(String id) {
        this.setUuid(id);
    }

    @Override
    public String h() {
        return iconName;
    }

    public void setIconPath(String id) {
        this.d(id);
    }

    @Override
    public String i() {
        return iconPath;
    }

    @Override
    public String j() {
        return containerId;
    }

    @Override
    public boolean k() {
        return pinned;
    }

    @Override
    public long l() {
        return timestamp;
    }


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
        if (this instanceof r) {
            ((r) this).b();
        }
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
