package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.be;
import io.realm.internal.r;
import io.realm.w;

/**
 * b(int) sets childCount despite its parameter name, and c(int) sets version. size, version,
 * owner, parentPath and thumbnailPath can be set only through letter-named methods.
 */
public class FileRecord extends be implements w {
    public static int TYPE_FOLDER = 2;

    @Override
    public String a() {
        return name;
    }

    @Override
    public void a(int size) {
        this.size = size;
    }

    @Override
    public void b(int width) {
        this.childCount = width;
    }

    @Override
    public void b(String id) {
        this.mimeType = id;
    }

    @Override
    public void c(int id) {
        this.version = id;
    }

    @Override
    public void c(String id) {
        this.owner = id;
    }

    @Override
    public String d() {
        return mimeType;
    }

    @Override
    public void d(String id) {
        this.path = id;
    }

    @Override
    public int e() {
        return size;
    }

    @Override
    public void e(String id) {
        this.parentPath = id;
    }

    @Override
    public String f() {
        return owner;
    }

    @Override
    public void f(String id) {
        this.thumbnailPath = id;
    }

    @Override
    public String g() {
        return path;
    }

    @Override
    public int h() {
        return childCount;
    }

    @Override
    public String i() {
        return parentPath;
    }

    @Override
    public String j() {
        return thumbnailPath;
    }

    @Override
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
        if (this instanceof r) {
            ((r) this).b();
        }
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
