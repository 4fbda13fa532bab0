/*
 * Confirm handler for the create-folder dialog. A non-empty name goes to the callback, and the
 * shared static dialog is then closed unless the main activity is finishing. An empty name only
 * shows a toast and leaves the dialog open.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.callbacks.StringCallback;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

final class NameInputClickListener implements View.OnClickListener {

    final AppCompatEditText nameInput;    final StringCallback callback;    final Context  context;


    NameInputClickListener(AppCompatEditText nameInput, StringCallback callback, Context context) {
        this.nameInput = nameInput;        this.callback = callback;        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is rejected; a name made of spaces still reaches the
        // callback.
        if (!this.nameInput.getText().toString().equals("")) {
            this.callback.onResult(this.nameInput.getText().toString());
            if (!MainActivities.getInstance().isFinishing()) {
                CreateFolderDialog.folderDialog.dismiss();
                return;
            }
            return;
        }
        ToastUtil.show(this.context, this.context.getResources().getString(R.string.empty_name__second));
    }
}
