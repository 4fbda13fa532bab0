package com.lanvatra.windowstheme.win10pro.adapters;

import android.os.CountDownTimer;

import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

/**
 * One-shot 300 ms timer; onTick does nothing. onFinish relists currentPath, then exits selection
 * mode. The listener's onListChanged therefore runs twice, once inside exitSelectionMode.
 */
class FileRefreshTimer extends CountDownTimer {

    final FileListAdapter adapter;

    FileRefreshTimer(FileListAdapter fileListAdapter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = fileListAdapter;
    }

    @Override
    public void onFinish() {
        adapter.files.clear();
        if(FileUtils.listFolderContents(adapter.currentPath) != null &&  FileUtils.listFolderContents(adapter.currentPath).size()>0 && adapter.files != null){
            adapter.files.addAll(FileUtils.listFolderContents(adapter.currentPath));
        }

        adapter.notifyDataSetChanged();
        adapter.exitSelectionMode();
        adapter.listener.onListChanged();

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
