/*
 * Gathers image paths from the loader into a list supplied by the caller, who sees them through
 * the shared list reference.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.tasks.ImagePathsTask;

import java.util.ArrayList;

class StringListCollector implements ImagePathsTask.ImagePathsListener {
    final StartMenuView owner;
    final ArrayList collected;

    StringListCollector(StartMenuView startMenuView, ArrayList arrayList) {
        this.owner = startMenuView;
        this.collected = arrayList;
    }

    @Override
    public void onPathsLoaded(ArrayList<String> paths) {
        // Null or empty results leave the collected list unchanged.
        if (paths == null || paths.size() <= 0) return;
        collected.addAll(paths);
    }
}
