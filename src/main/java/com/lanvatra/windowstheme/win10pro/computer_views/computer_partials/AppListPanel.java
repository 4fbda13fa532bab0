package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The panel behind the taskbar's up arrow. Its only content is the volume panel, shown while it is
 * open; it has no views of its own to update or lay out.
 */
class AppListPanel {
    private boolean open;

    AppListPanel(Context context, ViewGroup parent) {
    }

    void toggle() {
        open = !open;
    }

    void hide() {
        open = false;
    }

    void collapse() {
        hide();
    }

    void showVolumePanel(VolumeTaskbarView volumePanel) {
        if (open) {
            volumePanel.toggle();
        }
    }

    void hideVolumePanel(VolumeTaskbarView volumePanel) {
        volumePanel.hide();
    }

    void update(int first, int second) {
    }

    void updateVolume(int volume) {
    }

    void setLayout(int layout) {
    }
}
