/*
 * Handles a path picked in the This PC view: hides that view, shows the file list and navigates
 * the adapter there with selection off.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

class SearchQueryListener implements ThisComputerPartialsView.OnPathSelectedListener {
    final FileManagerView owner;

    SearchQueryListener(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public void onPathSelected(String path) {
        owner.thisPcView.setVisibility(View.GONE);
        owner.fileList.setVisibility(View.VISIBLE);

        owner.fileAdapter.navigateToWithSelection(path, false);
    }
}
