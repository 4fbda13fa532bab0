/*
 * Holds one app description (label, class name, category, summary, note, order and icon) that
 * AppItem turns into a launcher entry. summary and note have no setter in this class; note starts
 * null, and AppItem substitutes "package_name" when summary is null.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.app;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private Drawable icon;
    private String className;
    private String label;
    private String summary;
    private String category;
    private String note=null;
    /**
     * order becomes AppItem's sortOrder.
     */
    private int order;

    public String getLabel() {
        return label;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getOrder() {
        return order;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }
    public String getNote() {
        return note;
    }



}
