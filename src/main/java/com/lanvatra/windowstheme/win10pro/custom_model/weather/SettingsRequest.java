package com.lanvatra.windowstheme.win10pro.custom_model.weather;

/**
 * The weather query sent through SettingsManager and ThemeClient.
 */
public class SettingsRequest {
    private String query;

    public SettingsRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
