/*
 * Dismisses the dialog in which its button was clicked and ignores a null dialog; the install
 * prompt uses it for Cancel.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
  }
}
