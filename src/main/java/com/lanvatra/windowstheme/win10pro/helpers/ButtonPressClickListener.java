/*
 * Click handler for two ButtonRbThinView buttons in the create-folder dialog. It clears their
 * pressed state, resets the second button's background when the first one was pressed, and then
 * closes the shared static dialog unless the main activity is finishing.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;

final class ButtonPressClickListener implements View.OnClickListener {

     final ButtonRbThinView firstButton;    final ButtonRbThinView secondButton;


    ButtonPressClickListener(ButtonRbThinView firstButton, ButtonRbThinView secondButton) {
        this.firstButton = firstButton;        this.secondButton = secondButton;
    }

    @Override
    public void onClick(View view) {
        // The pressed state is read at click time. The second button is reset only in that case;
        // otherwise only the first one is cleared.
        if (this.firstButton.isPressed()) {
            this.firstButton.setPressed(false);
            this.secondButton.setPressed(false);
            this.secondButton.setBackgroundResource(R.drawable.bg_press_check_cancel_second);
        } else {
            this.firstButton.setPressed(false);
        }
        if (!MainActivities.getInstance().isFinishing()) {
            CreateFolderDialog.folderDialog.dismiss();
        }
    }
}
