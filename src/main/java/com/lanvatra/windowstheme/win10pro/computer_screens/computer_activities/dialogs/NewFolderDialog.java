/*
 * Prompts for a folder name. The constructor inflates the layout and binds the views. build then
 * wires the negative and positive listeners inherited from BaseDialog and prefills the default
 * name, fully selected so that typing replaces it. show starts KeyboardShowTimer to focus the
 * field, and callers read the entered text with getName.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseDialog;

public class NewFolderDialog extends BaseDialog {

   private TextView titleView, cancelView, okView;
   private ImageView closeView;

    /**
     * Package-private so KeyboardShowTimer can focus it and open the keyboard for it.
     */
    EditText nameEdit;


    public NewFolderDialog(@NonNull Context context) {
        super(context);
        // Done in the constructor rather than in onCreate, so the views already exist when build
        // is called before show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_folder_second);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_new_folder__title);
        nameEdit = (EditText) findViewById(R.id.edt_dialog_new_folder__name);
        cancelView = (TextView) findViewById(R.id.tv_dialog_new_folder__cancel);
        okView = (TextView) findViewById(R.id.tv_dialog_new_folder__okie);
        closeView = (ImageView) findViewById(R.id.imv_dialog_new_folder__close);
    }


    @Override
    public BaseDialog build() {
        return setupListeners();
    }

    public String getName() {
        return nameEdit.getText().toString();
    }


    @Override
    public void show() {
        super.show();
        new KeyboardShowTimer(this, 100, 100).start();

    }

    public NewFolderDialog setupListeners() {
        closeView.setOnClickListener(negativeListener);
        cancelView.setOnClickListener(negativeListener);
        okView.setOnClickListener(positiveListener);
        nameEdit.setText(getContext().getString(R.string.new_folder_second));
        // Selects the whole default text, from 0 to its length, e.g. a ten-character default gives
        // the range 0 to 10, so the first keystroke replaces it.
        nameEdit.setSelection(0, getContext().getString(R.string.new_folder_second).length());

        return this;
    }
}
