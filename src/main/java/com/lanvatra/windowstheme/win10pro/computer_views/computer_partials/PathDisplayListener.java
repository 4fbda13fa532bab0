/*
 * Keeps FileManagerView in step with its file adapter. onListChanged mirrors the adapter's
 * selection into selectedItems and sets the selection controls. onItemChanged and onPathChanged
 * update currentPath and the path and title texts. Exceptions in the header updates are caught and
 * printed so they do not reach the adapter.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

class PathDisplayListener implements FileManagerView.FileItemListener {
    final FileManagerView owner;

    PathDisplayListener(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public void onListChanged() {

        if (owner.fileAdapter.isSelectionMode()) {
            // Cleared before addAll so selectedItems mirrors the adapter exactly instead of
            // accumulating earlier selections.
            owner.selectedItems.clear();

            owner.selectedItems.addAll(owner.fileAdapter.getSelectedFiles());
            // Selection controls are enabled before the count check, so with zero items
            // clearSelection runs after enabling.
            owner.setEnableSelect(true);
            // Rename needs exactly one item: two selected files disable it, one enables it, and
            // none clears the adapter selection.
            if (owner.selectedItems.size() == 0) {
                owner.fileAdapter.clearSelection();
            } else if (owner.selectedItems.size() > 1) {
                owner.renameControl.setEnable(false);
            } else {
                owner.renameControl.setEnable(true);
            }
        } else {
            owner.setEnableSelect(false);
        }
    }

    @Override
    public void onItemChanged(FileEntry entry, FileEntry selectedFile) {
        if (entry != null) {
            try {
                if (entry.getPath() != null) {
                    // currentPath keeps its old value when the entry has no path.
                    owner.currentPath = entry.getPath();
                }
                if (owner.pathText != null) {
                    // The display path is shown as returned, unlike onPathChanged, which reformats
                    // it.
                    owner.pathText.setText(FileUtils.getDisplayPath(entry));
                }
                if (owner.titleText != null) {
                    owner.titleText.setText(FileUtils.getDisplayName(entry));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPathChanged(FileEntry entry, boolean isFolder) {
        if (entry != null) {
            try {
                if (entry.getPath() != null) {
                    owner.currentPath = entry.getPath();
                }

                if (owner.pathText != null) {
                    // Each "/" becomes " > ", so a display path "a/b" is shown as "a > b".
                    owner.pathText.setText(FileUtils.getDisplayPath(entry).replace("/", " > "));
                }
                if (owner.titleText != null) {
                    owner.titleText.setText(FileUtils.getDisplayName(entry));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
