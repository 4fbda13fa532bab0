/*
 * Detaches the FileManagerView from its parentContainer when run; as a Runnable, the removal can
 * be posted or scheduled instead of done inline.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

class RemoveViewRunnable implements Runnable {
    final FileManagerView owner;

    RemoveViewRunnable(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public void run() {
        owner.parentContainer.removeView(owner);
    }
}
