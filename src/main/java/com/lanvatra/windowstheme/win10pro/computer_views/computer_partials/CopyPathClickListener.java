/*
 * Create action of a NewFolderDialog: creates a folder with the entered name inside the owner's
 * current path, closes the dialog and refreshes the list.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.NewFolderDialog;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

class CopyPathClickListener implements View.OnClickListener {
    final FileManagerView owner;
    final NewFolderDialog dialog;

    CopyPathClickListener(FileManagerView fileManager, NewFolderDialog newFolderDialog) {
        owner = fileManager;
        dialog = newFolderDialog;
    }

    @Override
    public void onClick(View v) {
        // The name is appended with no separator, so currentPath must end with one, e.g.
        // "/sdcard/" plus "Docs" gives "/sdcard/Docs".
        FileUtils.createFolder(owner.getContext(), owner.currentPath + "" + dialog.getName());
        dialog.dismiss();
        owner.fileAdapter.startDelayedRefresh();
    }
}
