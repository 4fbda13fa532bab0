/*
 * Confirm action of a DeleteDialog: closes the dialog, copies the owner's selected items into the
 * recycle bin folder through an asynchronous CopyFilesTask, and asks the file list to refresh.
 * RecycleResultCallback reports the outcome when the copy completes.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs.DeleteDialog;
import com.lanvatra.windowstheme.win10pro.tasks.CopyFilesTask;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

import java.io.File;
import java.util.ArrayList;

class ConfirmRecycleClickListener implements View.OnClickListener {
    final FileManagerView owner;
    final DeleteDialog dialog;

    ConfirmRecycleClickListener(FileManagerView fileManager, DeleteDialog deleteDialog) {
        owner = fileManager;
        dialog = deleteDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (owner.selectedItems != null && owner.selectedItems.size() > 0) {
            // Makes sure the recycle bin folder exists before the copy starts; the result of
            // mkdirs is ignored, so an existing folder is fine.
            new File(FileUtils.recycleBinPath).mkdirs();
            CopyFilesTask copyFilesTask = new CopyFilesTask(owner.appContext, FileUtils.recycleBinPath, false, new RecycleResultCallback(this));
            try {
                // The selection list is wrapped in a one-element array because execute takes
                // varargs; any exception from starting the task is caught and printed.
                copyFilesTask.execute(new ArrayList[]{owner.selectedItems});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The refresh is requested even when nothing was selected and the copy was never started.
        owner.fileAdapter.startDelayedRefresh();
    }
}
