/*
 * Lazily created singleton holding an ordered list of Themeable views, to which register appends.
 */
package com.lanvatra.windowstheme.win10pro.manager;

import com.lanvatra.windowstheme.win10pro.theme.Themeable;

import java.util.ArrayList;

/**
 * Keeps the views that follow the accent colour.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private final ArrayList<Themeable> views = new ArrayList<>();

    public static ThemeManager getInstance() {
        // There is no lock, so one shared instance is guaranteed only while getInstance is called
        // from a single thread.
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void register(Themeable view) {
        // There is no duplicate check, so registering the same view twice stores it twice.
        views.add(view);
    }
}
