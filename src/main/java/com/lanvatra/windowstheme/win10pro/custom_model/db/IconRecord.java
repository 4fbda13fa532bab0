package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.be;
import io.realm.internal.r;
import io.realm.q;

/**
 * a() reads label and a(int) writes count, so one letter covers two unrelated fields. label is
 * only read in this class.
 */
public class IconRecord extends be implements q {
    public static int TYPE_NONE = 0;
    public static int TYPE_ICON = 1;
    public static int TYPE_FOLDER = 2;
    protected String label;

    public IconRecord() {

        if (this instanceof r) {
            ((r) this).b();
        }
    }
    protected int count;


    @Override
    public String a() {
        return label;
    }

    @Override
    public void a(int count) {
        this.count = count;
    }



    @Override
    public int d() {
        return count;
    }

}
