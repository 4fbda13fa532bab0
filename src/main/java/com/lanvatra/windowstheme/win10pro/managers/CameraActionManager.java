/*
 * Lazily created singleton that flips the torch on each handle call. It reads the last recorded
 * state from FlashHelper, asks the camera service for the opposite, and records the flip only once
 * the camera call has returned.
 */
package com.lanvatra.windowstheme.win10pro.managers;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.lanvatra.windowstheme.win10pro.toggles.FlashHelper;

/**
 * The action centre's flashlight: switches the torch of the first camera and records the new
 * state in FlashHelper. The torch needs API 23.
 */
public class CameraActionManager {
    private static CameraActionManager instance;

    public static CameraActionManager getInstance() {
        if (instance == null) {
            instance = new CameraActionManager();
        }
        return instance;
    }

    public void handle(Activity activity) {
        // Below API 23 the call does nothing, and the recorded state is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
            FlashHelper flashHelper = FlashHelper.getInstance();
            try {
                // State 1 means on, so a recorded 1 turns the torch off and any other value turns
                // it on. The first id from getCameraIdList is used, and an empty list throws into
                // the catch.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], flashHelper.getState() != 1);
                // Reached only if setTorchMode did not throw, so a failed switch keeps the old
                // state. A recorded 1 becomes 0, and 0 or any other value becomes 1.
                flashHelper.setState(flashHelper.getState() == 1 ? 0 : 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
