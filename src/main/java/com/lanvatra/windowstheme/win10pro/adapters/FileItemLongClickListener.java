/*
 * Holds the row's holder, its adapter and the row view. On a long press it writes the selection
 * into the adapter's files entry, its selectionMode flag and the view together, then notifies the
 * adapter's listener.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

/**
 * Long press on a file row turns on selection mode with the pressed row already selected, then
 * tells the listener that selection has started.
 */
class FileItemLongClickListener implements View.OnLongClickListener {
    final FileListAdapter.FileViewHolder holder;
    final FileListAdapter adapter;
    final View itemView;


    FileItemLongClickListener(FileListAdapter.FileViewHolder fileViewHolder, FileListAdapter fileListAdapter, View view) {
        this.holder = fileViewHolder;
        this.adapter = fileListAdapter;
        this.itemView = view;
    }

    @Override
    public boolean onLongClick(View view) {
        // The layout position is used directly as the index into files. This list has no header
        // offset.
        int position = this.holder.getLayoutPosition();
        try {
            // With an empty list, nothing is selected or reported, but the press is still
            // consumed.
            if (this.adapter.files.size() > 0) {
                this.adapter.files.get(position).setSelected(true);
                this.adapter.selectionMode = true;
                // The view is marked as well, so the row shows as selected without waiting for a
                // rebind.
                this.itemView.setSelected(true);
                this.adapter.listener.onListChanged();
            }
            // Returns true on every path, including after an exception, so the long press is
            // always consumed.
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
