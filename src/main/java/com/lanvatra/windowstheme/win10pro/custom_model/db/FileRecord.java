package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * b(int) sets childCount despite its parameter name, and c(int) sets version. size, version,
 * owner, parentPath and thumbnailPath can be set only through letter-named methods.
 */
public class FileRecord extends RealmObject {
    public static int TYPE_FOLDER = 2;

    public String a() {
        return name;
    }

    public void a(int size) {
        this.size = size;
    }

    public void b(int width) {
        this.childCount = width;
    }

    public void b(String id) {
        this.mimeType = id;
    }

    public void c(int id) {
        this.version = id;
    }

    public void c(String id) {
        this.owner = id;
    }

    public String d() {
        return mimeType;
    }

    public void d(String id) {
        this.path = id;
    }

    public int e() {
        return size;
    }

    public void e(String id) {
        this.parentPath = id;
    }

    public String f() {
        return owner;
    }

    public void f(String id) {
        this.thumbnailPath = id;
    }

    public String g() {
        return path;
    }

    public int h() {
        return childCount;
    }

    public String i() {
        return parentPath;
    }

    public String j() {
        return thumbnailPath;
    }

    public int k() {
        return version;
    }

    protected String name;
    protected String path;
    private String mimeType;
    /**
     * An int, so at most 2,147,483,647.
     */
    private int size;
    private String owner;
    private int childCount;
    private String parentPath;
    private String thumbnailPath;
    private int version;

    public String getMimeType() {
        return d();
    }

    public String getOwner() {
        return f();
    }

    public String getName() {
        return a();
    }

    public String getPath() {
        return g();
    }

    public int getChildCount() {
        return h();
    }

    public FileRecord() {
    }

    /**
     * Prints name, mimeType, owner and childCount, separated by " - ".
     */
    @Override
    public String toString() {
        return this.a() + " - " +this.d()+" - "+this.getOwner() +" - " +this.h();
    }
    public void setName(String id) {
        this.name = id;
    }
    public void setPath(String id) {
        this.d(id);
    }

    public void setMimeType(String id) {
        this.b(id);
    }
    /**
     * Same as setName; both write the name field.
     */
    public void setDisplayName(String id) {
        this.setName(id);
    }
    public void setChildCount(int id) {
        this.b(id);
    }
}
