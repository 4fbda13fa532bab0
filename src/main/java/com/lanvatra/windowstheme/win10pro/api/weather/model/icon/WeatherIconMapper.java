/*
 * Turns a numeric condition code into a one-character glyph by indexing a fixed string.
 */
package com.lanvatra.windowstheme.win10pro.api.weather.model.icon;

/**
 * Maps a weather condition code (0-47) to its glyph in the weather font
 * (assets/myweather/artill_clean_icons.otf). Other codes, such as 3200 "not available", give "".
 */
public class WeatherIconMapper {
    private static final String ICONS = ":pSQSWWWWIWIIIIWIWUZZZZZEE3aAaA6161W1SSSMWIWaSUS";

    public static String getIcon(String code) {
        // A code that is not a whole number, or null, makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(code);
        return index >= 0 && index < ICONS.length() ? String.valueOf(ICONS.charAt(index)) : "";
    }
}
