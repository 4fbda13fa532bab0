/*
 * Wraps the JSON array under the key themes. getThemes() returns null rather than an empty list
 * when the reply lacks that key.
 */
package com.lanvatra.windowstheme.win10pro.model.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThemeListResponse {
    @Expose
    @SerializedName("themes")
    private List<ThemeItem> themes = null;

    public List<ThemeItem> getThemes() {
        return themes;
    }
}
