package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * a() reads label and a(int) writes count, so one letter covers two unrelated fields. label is
 * only read in this class.
 */
public class IconRecord extends RealmObject {
    public static int TYPE_NONE = 0;
    public static int TYPE_ICON = 1;
    public static int TYPE_FOLDER = 2;
    protected String label;

    public IconRecord() {

    }
    protected int count;


    public String a() {
        return label;
    }

    public void a(int count) {
        this.count = count;
    }



    public int d() {
        return count;
    }

}
