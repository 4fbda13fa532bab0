/*
 * Rename prompt for a FileEntry, built on BaseDialog. The constructor inflates and binds the views
 * at once. Callers must call setItem before build, because build reads the item's name; build also
 * uses BaseDialog's title and listeners. show then starts a RenameFocusTimer that focuses the name
 * field, and getInputName returns the typed text.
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
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

public class RenameDialog extends BaseDialog {
    private TextView titleView;
    private FileEntry item;
    private TextView cancelView;
    private TextView okView;
    private ImageView closeView;
    /**
     * Package-private so RenameFocusTimer can focus it and open the keyboard.
     */
    EditText nameInput;

    public RenameDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename_second);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_rename__title);
        nameInput = (EditText) findViewById(R.id.edt_dialog_rename__name);
        cancelView = (TextView) findViewById(R.id.tv_dialog_rename__cancel);
        okView = (TextView) findViewById(R.id.tv_dialog_rename__okie);
        closeView = (ImageView) findViewById(R.id.imv_dialog_rename__close);
    }

    @Override
    public BaseDialog build() {
        titleView.setText(title);
        cancelView.setOnClickListener(negativeListener);
        okView.setOnClickListener(positiveListener);
        // The close icon shares the negative listener, so it acts like cancel.
        closeView.setOnClickListener(negativeListener);
        nameInput.setText(item.getName());
        // Select the whole name for folders, the name without its extension for files
        if (item.toFile().isDirectory()) {
            nameInput.setSelection(0, item.getName().length());
        } else {
            // Assuming getFileExtension returns "txt" for "report.txt": the end index is 10 - 3 -
            // 1 = 6, which selects "report" and leaves the dot and extension unselected.
            nameInput.setSelection(0, item.getName().length() - FileUtils.getFileExtension(item.getName()).length() - 1);

        }
        // This fixed text replaces the title set at the start of build.
        titleView.setText("Rename");
        return this;
    }

    public RenameDialog setItem(FileEntry item) {
        this.item = item;
        return this;
    }

    public String getInputName() {
        return nameInput.getText().toString();
    }

    /**
     * The focus request runs 100 ms after the dialog is shown.
     */
    @Override
    public void show() {
        super.show();
        new RenameFocusTimer(this, 100, 100).start();

    }
}
