/*
 * Handles taps on one row of the file list, with a 500 ms debounce kept in the adapter's
 * lastClickTime. Outside selection mode, a tap on a folder appends its name to the adapter's
 * currentPath and relists that folder, and a tap on a file asks the system to open it. In
 * selection mode the tap toggles the entry's selected flag and the row's selected state, then
 * calls the listener's onListChanged.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;

class FileItemClickListener implements View.OnClickListener {

    final FileListAdapter.FileViewHolder holder;
    final FileListAdapter adapter;
    final View itemView;

    FileItemClickListener(FileListAdapter.FileViewHolder fileViewHolder, FileListAdapter fileListAdapter, View itemView) {
        this.holder = fileViewHolder;
        this.adapter = fileListAdapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // ignore clicks that follow the previous one within 500 ms
        if(System.currentTimeMillis() - adapter.lastClickTime > 500){
            // The position is read at tap time, so a reused holder maps to the row it now shows;
            // an invalid position makes the get below throw, and the catch drops the tap.
            int pos = holder.getLayoutPosition();
            if(adapter.files != null &&  adapter.files.size()>0){
                try{
                    FileEntry selectedFile = adapter.files.get(pos);

                    if (!adapter.selectionMode) {
                        if (selectedFile.toFile().isDirectory()) {
                            // Example: currentPath "/sdcard" and folder "DCIM" give
                            // "/sdcard/DCIM"; the field is updated before navigating, so the
                            // adapter keeps the new folder.
                            adapter.currentPath += "/" + selectedFile.getName();
                            adapter.navigateToWithSelection(adapter.currentPath, false);
                        } else if (selectedFile.toFile().isFile()) {
                            adapter.openFile(selectedFile.toFile());
                        }
                    } else {
                        if (selectedFile.isSelected()) {
                            adapter.files.get(pos).setSelected(false);
                            itemView.setSelected(false);
                            adapter.listener.onListChanged();
                        } else {
                            adapter.files.get(pos).setSelected(true);
                            itemView.setSelected(true);
                            adapter.listener.onListChanged();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

        }
        // Stamped on every tap, ignored ones included, so taps less than 500 ms apart keep being
        // ignored until a gap of more than 500 ms.
        adapter.lastClickTime = System.currentTimeMillis();

    }
}
