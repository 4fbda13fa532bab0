package com.lanvatra.windowstheme.win10pro.custom_model.theme;

/**
 * A theme of the all themes list.
 */
public class Item extends ThemeItem {
}
