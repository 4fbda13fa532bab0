/*
 * Applies the rename dialog: renames the first selected file-manager entry to the typed name,
 * closes the dialog, then starts a delayed refresh of the file list.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.RenameDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

class ShareAndDismissClickListener implements View.OnClickListener {
    final RenameDialog dialog;
    final FileManagerView owner;

    ShareAndDismissClickListener(FileManagerView fileManagerView, RenameDialog renameDialog) {
        owner = fileManagerView;
        dialog = renameDialog;
    }

    @Override
    public void onClick(View v) {
        // Only index 0 of selectedItems is read, so when several entries are selected just the
        // first is renamed.
        FileUtils.renameFile(owner.getContext(), ((FileEntry) owner.selectedItems.get(0)).toFile(), dialog.getInputName());
        dialog.dismiss();
        owner.fileAdapter.startDelayedRefresh();
    }
}
