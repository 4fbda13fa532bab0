/*
 * Dismisses the rename dialog on click without touching any file, unlike
 * ShareAndDismissClickListener, which renames the selected entry before dismissing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RenameDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final RenameDialog dialog;
    final FileManagerView owner;

    DismissDialogClickListener(FileManagerView fileManagerView, RenameDialog renameDialog) {
        owner = fileManagerView;
        dialog = renameDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
