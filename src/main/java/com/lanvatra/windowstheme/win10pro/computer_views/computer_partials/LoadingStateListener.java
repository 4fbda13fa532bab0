/*
 * Enables or disables the file toolbar while the SD card view reports loading. While loading, all
 * seven controls are disabled; afterwards only new-folder is made clickable again, and the rest
 * stay as they are until other code, such as renameControl in PathDisplayListener, enables them.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

class LoadingStateListener implements ThisComputerPartialsView.OnSdcardListener {
    final FileManagerView owner;

    LoadingStateListener(FileManagerView fileManager) {
        owner = fileManager;
    }

    @Override
    public void onSdcardSelected(boolean isLoading) {
        if (isLoading) {
            owner.copyControl.setEnable(false);
            owner.cutControl.setEnable(false);
            owner.pasteControl.setEnable(false);
            owner.deleteControl.setEnable(false);
            owner.renameControl.setEnable(false);
            owner.newFolderControl.setClickable(false);
            owner.propertiesControl.setEnable(false);
        } else {
            owner.newFolderControl.setClickable(true);
        }
    }
}
