/*
 * Click handler for a PropertiesDialog option that toggles its own selected state, leaves
 * selection mode without clearing the adapter's selected items, and closes the dialog.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.PropertiesDialog;

class ToggleSelectClickListener implements View.OnClickListener {
    final FileManagerView owner;
    final PropertiesDialog dialog;

    ToggleSelectClickListener(FileManagerView fileManager, PropertiesDialog propertiesDialog) {
        owner = fileManager;
        dialog = propertiesDialog;
    }

    @Override
    public void onClick(View v) {
        // Selecting this view first deselects the dialog's OK button, so the two are never marked
        // together; clicking it again unmarks it.
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            dialog.getOkButton().setSelected(false);
            v.setSelected(true);
        }

        owner.setEnableSelect(false);

        // Dismissal is skipped while MainActivities is finishing; selection mode is already off.
        if (!MainActivities.getInstance().isFinishing()) {
            dialog.dismiss();
        }
    }
}
