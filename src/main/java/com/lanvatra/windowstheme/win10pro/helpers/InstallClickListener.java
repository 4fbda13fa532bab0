/*
 * Handles the OK button of the install prompt by opening the store page for its package through
 * BrowserLauncher. A null or empty name does nothing, and any exception is printed.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.DialogInterface;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final String packageName;
    final Context context;

    /**
     * Holds the package and context from showInstallPrompt until the button is clicked.
     */
    InstallClickListener(String _packageName, Context _context) {
        this.packageName = _packageName;
        this.context = _context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            if (this.packageName == null || this.packageName.equals("")) {
                return;
            }

            BrowserLauncher.openStorePage(this.context, this.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
