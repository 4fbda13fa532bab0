/*
 * Holds one process-wide torch state behind a lazily created singleton; the value is only stored
 * and read back, so getState returns 0 until setState is first called.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

/**
 * Torch state as CameraActionManager last set it: 1 on, 0 off.
 */
public class FlashHelper {
    private static FlashHelper instance;
    private int state;

    public static FlashHelper getInstance() {
        if (instance == null) {
            instance = new FlashHelper();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
