/*
 * Completion callback of the recycle-bin copy started by ConfirmRecycleClickListener. It reaches
 * the file manager through that listener's owner and shows one of two toasts. selectedItems is
 * read when the copy finishes, not when it started.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.widget.Toast;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.listeners.CopyCompleteListener;

class RecycleResultCallback implements CopyCompleteListener {
    final ConfirmRecycleClickListener parentListener;

    RecycleResultCallback(ConfirmRecycleClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onCopyComplete() {
        // The success text is used only when the list is non-empty and the first item's getType()
        // equals currentPath; every other case shows the file_to_recycle text.
        if (parentListener.owner.selectedItems != null && parentListener.owner.selectedItems.size() > 0 &&
                parentListener.owner.selectedItems.get(0).getType().equals(parentListener.owner.currentPath)) {
            Toast.makeText(parentListener.owner.getContext(), parentListener.owner.getContext().getString(R.string.success__second), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(parentListener.owner.getContext(), parentListener.owner.getResources().getString(R.string.file_to_recycle__second), Toast.LENGTH_SHORT).show();
        }
    }
}
