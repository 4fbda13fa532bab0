/*
 * Holds one app entry passed wholly through the constructor; with no setters, its values stay as
 * given for the object's life. Only cover, id, info, name, package name and priority can be read
 * back.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.moreapps;

/**
 * One app of the "more apps" list that AdConfig supplies, shown in the Cortana panel.
 */
public class MoreAppItem {
    private String cover;
    private String icon;
    private String id;
    private String info;
    private String name;
    private String packageName;
    private Integer priority;
    private Integer status;
    private String url;

    /**
     * Arguments are stored as passed, nulls included; nothing is validated.
     */
    public MoreAppItem(String cover, String icon, String id, String info, String name, String packageName,
                       Integer priority, Integer status, String url) {
        this.cover = cover;
        this.icon = icon;
        this.id = id;
        this.info = info;
        this.name = name;
        this.packageName = packageName;
        this.priority = priority;
        this.status = status;
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Boxed, so it may be null; unboxing it for a comparison then throws NullPointerException.
     */
    public Integer getPriority() {
        return priority;
    }
}
