/*
 * Declares one method, which receives the accent colour as a string to apply to the view.
 */
package com.lanvatra.windowstheme.win10pro.theme;

/**
 * A view that follows the accent colour.
 */
public interface Themeable {
    void setTheme(String colorAccent);
}
