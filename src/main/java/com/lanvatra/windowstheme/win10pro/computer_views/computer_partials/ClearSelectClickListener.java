/*
 * Click handler for a PropertiesDialog button that leaves selection mode, clears the adapter's
 * selection and closes the dialog.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.PropertiesDialog;

class ClearSelectClickListener implements View.OnClickListener {
    final FileManagerView owner;
    final PropertiesDialog dialog;

    ClearSelectClickListener(FileManagerView fileManager, PropertiesDialog propertiesDialog) {
        owner = fileManager;
        dialog = propertiesDialog;
    }

    @Override
    public void onClick(View v) {
        owner.setEnableSelect(false);
        // Runs after setEnableSelect(false), so the mode is already off when the adapter drops its
        // selected items.
        owner.fileAdapter.clearSelection();

        // The dialog is not dismissed while MainActivities is finishing, but both selection
        // changes above are still applied.
        if (!MainActivities.getInstance().isFinishing()) {
            dialog.dismiss();
        }
    }
}
