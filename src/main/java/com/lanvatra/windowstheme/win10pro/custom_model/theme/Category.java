package com.lanvatra.windowstheme.win10pro.custom_model.theme;

/**
 * A theme of the hot themes list.
 */
public class Category extends ThemeItem {
}
