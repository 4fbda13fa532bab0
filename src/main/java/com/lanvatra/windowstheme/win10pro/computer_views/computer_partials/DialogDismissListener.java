/*
 * Cancel action of a NewFolderDialog: it only dismisses the dialog, leaving the owner's path and
 * file list unchanged, unlike CopyPathClickListener, which creates the folder.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.NewFolderDialog;

class DialogDismissListener implements View.OnClickListener {
    final FileManagerView owner;
    final NewFolderDialog dialog;

    DialogDismissListener(FileManagerView fileManager, NewFolderDialog newFolderDialog) {
        owner = fileManager;
        dialog = newFolderDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
