/*
 * Builds a confirmation dialog that describes one file or folder by name, path, last-modified time
 * and size. It inflates the layout, binds the views and fills the text in the constructor, so it
 * is ready as soon as the object exists. build wires the cancel, close and OK views to the
 * negative and positive listeners held by BaseDialog.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseDialog;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeleteDialog extends BaseDialog {

    private TextView titleView;
    private TextView cancelView;
    private TextView okView;
    private TextView nameView;
    private TextView pathView;
    private TextView dateView;
    private TextView sizeView;
    private ImageView closeView;

    private File file;
    private FileEntry item;

    public DeleteDialog(@NonNull Context context, FileEntry item) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_second);
        this.item = item;
        // The File supplies the file/folder choice and the modified time, while the name, path and
        // size come from the FileEntry.
        this.file = item.toFile();
        bindViews();
        fillDetails();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_dialog_delete__title);
        cancelView = (TextView) findViewById(R.id.tv_dialog_delete__cancel);
        okView = (TextView) findViewById(R.id.tv_dialog_delete__okie);
        nameView = (TextView) findViewById(R.id.tv_dialog_delete__name);
        pathView = (TextView) findViewById(R.id.tv_dialog_delete__path);
        dateView = (TextView) findViewById(R.id.tv_dialog_delete__date);
        sizeView = (TextView) findViewById(R.id.tv_dialog_delete__size);
        closeView = (ImageView) findViewById(R.id.imv_dialog_delete__close);
    }

    private void fillDetails() {
        // isFile is false for a directory and also for a path that does not exist, so both get the
        // folder label.
        if (file.isFile())
            nameView.setText(getContext().getString(R.string.file_name__second).concat(": ".concat(item
                    .getName())));
        else
            nameView.setText(getContext().getString(R.string.folder_name__second).concat(": ".concat(item
                    .getName())));
        // Each row is a label string, then ": ", then the value, for example the path label
        // followed by ": " and item.getPath().
        pathView.setText(getContext().getString(R.string.file_path__second).concat(": ".concat(item.getPath())));
        // Month/day/four-digit year with a 24-hour clock, in the device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
                Locale.getDefault());
        dateView.setText(getContext().getString(R.string.file_modified__second).concat(": "
                .concat(dateFormat.format(file.lastModified()))));
        // Size comes from the FileEntry rather than from the File, formatted by StorageUtils with
        // its flag set to false.
        sizeView.setText(getContext().getString(R.string.file_size__second).concat(": "
                .concat(StorageUtils.getInstance().formatFileSize(item.getSize(), false))));
    }

    /**
     * Installs the listeners' values at call time, so assign them before calling build; cancel and
     * the close icon share the negative listener.
     */
    @Override
    public BaseDialog build() {
        cancelView.setOnClickListener(negativeListener);
        closeView.setOnClickListener(negativeListener);
        okView.setOnClickListener(positiveListener);
        return this;
    }

}
