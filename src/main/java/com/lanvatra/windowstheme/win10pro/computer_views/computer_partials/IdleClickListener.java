/*
 * Click handler set on the volume panel's speaker row; a click runs no code and changes nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
    final VolumeTaskbarView owner;

    IdleClickListener(VolumeTaskbarView volumeTaskbarView) {
        owner = volumeTaskbarView;
    }

    @Override
    public void onClick(View v) {
    }
}
