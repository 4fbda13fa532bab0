/*
 * Shows a single dialog for entering a folder name. Any dialog still held in the static field is
 * dismissed first. A new one is then built from the create-folder layout. Its Done button hands
 * the text field, listener and context to NameInputClickListener, and Cancel goes to
 * ButtonPressClickListener with both buttons. Showing and dismissing both happen only while
 * MainActivities is not finishing.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.view.Window;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.callbacks.StringCallback;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.ButtonRbThinView;

public class CreateFolderDialog {
    /**
     * Shared across calls so each new dialog replaces the one before it.
     */
    static Dialog folderDialog;

    public static void showCreateFolderDialog(Context context, final StringCallback listener) {
        // The earlier dialog is dismissed only while the activity is not finishing; otherwise it
        // is left as it is and the field is overwritten.
        if (folderDialog != null) {
            if (!MainActivities.getInstance().isFinishing()) {
                folderDialog.dismiss();
            }
        }
        folderDialog = new Dialog(context, R.style.Theme_Dialog);
        folderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background and the custom animation are applied only on KitKat and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            folderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            folderDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        // A touch outside the dialog does not close it.
        folderDialog.setCanceledOnTouchOutside(false);
        folderDialog.setContentView(R.layout.dialog_create_folder_second);

        final AppCompatEditText nameEditText = folderDialog.findViewById(R.id.edt_dialog_create_folder__name);
        final ButtonRbThinView cancelButton = folderDialog.findViewById(R.id.btn_dialog_create_folder__cancel);
        final ButtonRbThinView doneButton = folderDialog.findViewById(R.id.btn_dialog_create_folder__done);
        cancelButton.setOnClickListener(new ButtonPressClickListener(cancelButton, doneButton));
        doneButton.setOnClickListener(new NameInputClickListener(nameEditText, listener, context));

        if (!MainActivities.getInstance().isFinishing()) {
            if (folderDialog != null) {
                folderDialog.show();
            }
        }
    }

}
