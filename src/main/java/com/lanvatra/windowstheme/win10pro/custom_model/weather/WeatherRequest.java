/*
 * Wraps one query string, fixed at construction and read back through getQuery; no setter changes
 * it.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.weather;

/**
 * The weather query sent through WeatherManager and WeatherClient.
 */
public class WeatherRequest {
    private String query;

    public WeatherRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
