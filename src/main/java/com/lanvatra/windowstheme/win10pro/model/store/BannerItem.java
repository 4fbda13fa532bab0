/*
 * Read-only Gson model for one banner entry, mapping the JSON keys name and url. A missing key
 * makes its getter return null.
 */
package com.lanvatra.windowstheme.win10pro.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("url")
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
