/*
 * Holds one on/off value that this class only reads; it starts false.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.events;

public class Toggle {
    private boolean on;

    public boolean isOn() {
        return on;
    }
}
