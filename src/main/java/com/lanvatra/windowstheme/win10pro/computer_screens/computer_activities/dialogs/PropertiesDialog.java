/*
 * Shows file properties for either one FileEntry or a list of them. The single-item constructor
 * converts the entry to a File and fills in its name, path, modified time and size. The list
 * constructor fills a summary instead: a label, the first entry's file name, the entry count and
 * the summed size. Both constructors call bindViews, which hooks up cancel and close, before
 * filling text, and build must be called to give OK the inherited negative listener.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_base.app_bases.BaseDialog;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbThinsView;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PropertiesDialog extends BaseDialog
        implements View.OnClickListener {


    private FileEntry item;

    private ArrayList<FileEntry> items;

    private TextView titleView, nameView, pathView, dateView, sizeView;
    private TxvRbThinsView okButton, cancelButton;
    private ImageView closeView;
    private File file;
    private ArrayList<File> files;

    public PropertiesDialog(@NonNull Context context, FileEntry item) {
        super(context);
        this.item = item;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_properties_second);
        // file must be set before bindFileInfo, which asks it whether the entry is a file and when
        // it was last modified.
        file = item.toFile();
        bindViews();
        bindFileInfo();
    }

    public PropertiesDialog(@NonNull Context context, ArrayList<FileEntry> items) {
        super(context);
        this.items = items;
        setContentView(R.layout.dialog_properties_second);

        for (FileEntry fileEntry : items) {
            files = new ArrayList<>();
            files.add(fileEntry.toFile());
        }

        bindViews();
        bindMultiInfo();

    }

    private void bindViews() {

        titleView = (TextView) findViewById(R.id.tv_dialog_properties__title);
        nameView = (TextView) findViewById(R.id.tv_dialog_properties__name);
        pathView = (TextView) findViewById(R.id.tv_dialog_properties__path);
        dateView = (TextView) findViewById(R.id.tv_dialog_properties__date);
        sizeView = (TextView) findViewById(R.id.tv_dialog_properties__size);
        okButton = (TxvRbThinsView) findViewById(R.id.tv_dialog_properties__okie);
        cancelButton = (TxvRbThinsView) findViewById(R.id.tv_dialog_properties__cancel);
        closeView = (ImageView) findViewById(R.id.imv_dialog_properties__close);

        // OK is left out here; build attaches the BaseDialog negative listener to it.
        cancelButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    private void bindFileInfo() {
        // Anything that is not a regular file, including a folder or a path that does not exist,
        // gets the folder label.
        if (file.isFile()) {
            nameView.setText(getContext().getString(R.string.file_name__second).concat(": ").concat(item.getName()));
        } else {
            nameView.setText(getContext().getString(R.string.folder_name__second).concat(": ").concat(item.getName()));

        }
        pathView.setText(getContext().getString(R.string.file_path__second).concat(": ".concat(item.getPath())));
        // Formats File.lastModified in the device locale as month/day/year with 24-hour time. A
        // missing file reports lastModified 0, which formats as the epoch.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
        dateView.setText(getContext().getString(R.string.file_modified__second).concat(": ".concat(dateFormat.format(file.lastModified()))));
        // The size comes from the FileEntry, not from the File, and goes through the shared
        // StorageUtils formatter.
        sizeView.setText(getContext().getString(R.string.file_size__second).concat(": ".concat(StorageUtils.getInstance().formatFileSize(item.getSize(), false))));

    }

    private void bindMultiInfo() {

        // Sizes are summed in a long, e.g. entries of 100, 200 and 300 give 600 before formatting.
        long totalSize = 0;
        for (FileEntry fileEntry : items) {
            // The name label does not depend on the entry, so setting it inside the loop leaves
            // the same text as setting it once.
            nameView.setText(getContext().getString(R.string.all_file__second));
            totalSize += fileEntry.getSize();
        }

        // Needs at least one entry, since an empty list throws at get(0). The path line shows only
        // the first entry's file name.
        pathView.setText(getContext().getString(R.string.file_path__second).concat(": ".concat(items.get(0).toFile().getName())));
        // The date line is reused to show the entry count, e.g. 3 for three entries.
        dateView.setText(getContext().getString(R.string.total_file__second).concat(": ".concat("" + items.size())));
        sizeView.setText(getContext().getString(R.string.file_size__second).concat(": ".concat(StorageUtils.getInstance().formatFileSize(totalSize, false))));

    }

    @Override
    public BaseDialog build() {
        // OK gets the inherited negative listener, the same one NewFolderDialog puts on its cancel
        // and close views.
        okButton.setOnClickListener(negativeListener);
        return this;
    }

    public TextView getOkButton() {
        return okButton;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close is matched by view id, while cancel is matched by reference; both require
        // bindViews to have run.
        if (id == R.id.imv_dialog_properties__close) {
            // Dismisses only when the toggle lands on selected. The toggle is cleared on closing,
            // so a dialog shown again also closes on its first tap.
            closeView.setSelected(!closeView.isSelected());
            if (closeView.isSelected()) {
                closeView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_control_file_manager_close));
                closeView.setSelected(false);
                dismiss();
            }
        } else if (view == cancelButton) {
            // Both branches dismiss. The pressed case first clears the OK button's pressed state
            // and resets its background drawable.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok_second);
                dismiss();
            } else {
                cancelButton.setPressed(false);
                dismiss();
            }
        }


    }

}
