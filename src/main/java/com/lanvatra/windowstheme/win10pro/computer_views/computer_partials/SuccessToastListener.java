/*
 * When a copy completes, shows a short success toast through the file manager's application
 * context and, if its adapter exists, schedules a delayed refresh of the file list.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.listeners.CopyCompleteListener;

class SuccessToastListener implements CopyCompleteListener {
    final FileManagerView owner;

    SuccessToastListener(FileManagerView fileManagerView) {
        owner = fileManagerView;
    }

    @Override
    public void onCopyComplete() {
        Toast.makeText(owner.appContext, owner.getResources().getString(R.string.success__second), Toast.LENGTH_SHORT).show();
        if (owner.fileAdapter != null) {
            owner.fileAdapter.startDelayedRefresh();
        }
    }
}
