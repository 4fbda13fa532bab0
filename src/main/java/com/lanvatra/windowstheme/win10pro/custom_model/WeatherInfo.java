/*
 * Immutable holder of four display strings set once in the constructor; the temperature is kept as
 * text, so any unit or formatting is left to the caller.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

/**
 * The start menu's weather tile. icon is a glyph of the weather font.
 */
public class WeatherInfo {
    private String state;
    private String temperature;
    private String icon;
    private String location;

    public WeatherInfo(String state, String temperature, String icon, String location) {
        this.state = state;
        this.temperature = temperature;
        this.icon = icon;
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getIcon() {
        return icon;
    }

    public String getLocation() {
        return location;
    }
}
