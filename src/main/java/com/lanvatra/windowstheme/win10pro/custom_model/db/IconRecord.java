/*
 * Stores an icon entry for Realm with a label and a count; count is read and written through its
 * realm accessors, and the TYPE_ values number the kinds 0 to 2.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * label is only read in this class.
 */
public class IconRecord extends RealmObject {
    public static int TYPE_NONE = 0;
    public static int TYPE_ICON = 1;
    public static int TYPE_FOLDER = 2;
    protected String label;

    public IconRecord() {

    }
    protected int count;


    public String realmGet$label() {
        return label;
    }

    public void realmSet$count(int count) {
        this.count = count;
    }



    public int realmGet$count() {
        return count;
    }

}
