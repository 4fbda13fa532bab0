package com.lanvatra.windowstheme.win10pro.custom_model.db;

import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * Stored form of a LauncherItem. a(int) sets column, a(long) sets timestamp and a(boolean) sets
 * pinned. A time passed as an int literal therefore sets column unless written as a long.
 */
public class LauncherRecord extends RealmObject {
    public static int TYPE_FOLDER = 2;
    public static int TYPE_NONE = 0;
    public static int TYPE_ITEM = 1;

    public String a() {
        return uuid;
    }

    public void a(int col) {
        this.column = col;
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

    public void b(int row) {
        this.row = row;
    }

    public void b(String id) {
        this.name = id;
    }

    public void c(int page) {
        this.page = page;
    }

    public void c(String id) {
        this.iconName = id;
    }

    public String d() {
        return name;
    }

    public void d(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void d(String id) {
        this.iconPath = id;
    }

    public int e() {
        return column;
    }

    public void e(String containerId) {
        this.containerId = containerId;
    }

    public int f() {
        return row;
    }

    public void f(String packageName) {
        this.packageName = packageName;
    }

    public int g() {
        return page;
    }

    public void g(String className) {
        this.className = className;
    }

    public String h() {
        return iconName;
    }

    public void h(String extraData) {
        this.extraData = extraData;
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

    public String m() {
        return packageName;
    }

    public String n() {
        return className;
    }

    public int o() {
        return sortOrder;
    }

    public String p() {
        return extraData;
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
    private String packageName;
    private String className;
    private int sortOrder;
    private String extraData;

    public LauncherRecord() {

    }

    // create record from LauncherItem
    public LauncherRecord(LauncherItem item) {


        // fall back to a random id when the item has no title
        this.setUuid(item.getTitle() != null && !item.getTitle().equals("") ? item.getTitle() : UUID.randomUUID().toString());

        // Name stays null when the subtitle is null. When the title is empty, the uuid set above
        // is new on every call, so one item saved twice gets two uuids.
        if (item.getSubtitle() != null) {
            this.b(item.getSubtitle());
        }
        this.a(item.getColumn());
        this.b(item.getRow());
        // Sort order goes into page, not sortOrder; AppItem and FolderItem read it back from page.
        // c(String) on the next line sets iconName instead.
        this.c(item.getSortOrder());
        this.c(item.getIconName());

        // Only AppItem carries a custom title. It is kept in iconPath, where
        // AppItem(LauncherRecord) looks for it.
        if(item instanceof AppItem) {
            AppItem appItem = ((AppItem)item);
            if (appItem.getCustomTitle() != null) {
                this.d(appItem.getCustomTitle());
            }
        }

        // The item's package name becomes containerId, which AppItem later resolves as a drawable
        // name. timestamp, packageName, className, sortOrder and extraData keep their defaults in
        // this constructor.
        this.e(item.getPackageName2());
        this.a(item.isPinned());
    }

    public boolean isPinned() {
        return k();
    }

    public String getContainerId() {
        return j();
    }

    public String getUuid() {
        return this.a();
    }


    public String getName() {
        return d();
    }


    public int getColumn() {
        return e();
    }

    public int getRow() {
        return f();
    }

    public int getPage() {
        return g();
    }

    public String getIconName() {
        return h();
    }


    public String getIconPath() {
        return i();
    }
}
