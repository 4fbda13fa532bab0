/*
 * Holds one app entry that Gson fills by reflection from JSON keys, for example package_name into
 * packageName. The class has only getters. Priority and status are boxed Integer, so a reply that
 * leaves out either key yields null rather than zero. Callers that unbox them must check for null
 * first.
 */
package com.lanvatra.windowstheme.win10pro.model.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @Expose
    @SerializedName("cover")
    private String cover;
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("info")
    private String info;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("priority")
    private Integer priority;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("url")
    private String url;

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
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

    public Integer getPriority() {
        return priority;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
