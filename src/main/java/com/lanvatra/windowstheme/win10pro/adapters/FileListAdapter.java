/*
 * Backs a RecyclerView that browses one folder at a time: currentPath names the folder, and files
 * holds its listing from FileUtils.listFolderContents, cleared and refilled in place on each
 * navigation before notifyDataSetChanged. Taps and long presses come from listeners attached in
 * FileViewHolder, which read and write this adapter's package-private fields directly; a
 * FileRefreshTimer started by startDelayedRefresh relists the folder later. Path, item and list
 * changes are reported to the FileManagerView.FileItemListener. Selection lives in each
 * FileEntry's selected flag plus the selectionMode field, and rows mirror the flag through the
 * item view's selected state.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.balysv.materialripple.MaterialRippleLayout;
import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_components.StartImages;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbTahomasView;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_partials.FileManagerView;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;

import io.realm.internal.SyncObjectServerFacade;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter{
    /**
     * current file path
     */
    String currentPath = "";

    /**
     * list file displayed
     */
    ArrayList<FileEntry> files;

    /**
     * selection mode
     */
    boolean selectionMode = false;

    /**
     * Replaced by the parent's context whenever a holder is created; used to start viewers and for
     * Glide loads.
     */
    private Context context;

    /**
     * Receives path, item and list-change notifications; the constructor and both navigate methods
     * check it for null before calling it.
     */
    FileManagerView.FileItemListener listener;
    /**
     * Time in milliseconds of the last tap on any row, shared by every row's click listener; it
     * starts at 0, so the first tap passes the debounce.
     */
    double lastClickTime;
    public FileListAdapter(Context context, FileManagerView.FileItemListener listener) {
        this.listener = listener;
        this.context = context;
        // An unset or empty FileUtils.rootPath leaves currentPath as the empty string.
        if (FileUtils.rootPath != null  && !FileUtils.rootPath.equals("")) {
            currentPath = FileUtils.rootPath;
        }

        init();
        files = FileUtils.listFolderContents(currentPath);
        // Reports the starting folder with selection mode off, so the listener can show the
        // initial path.
        if (this.listener != null) {
            this.listener.onPathChanged(FileUtils.getFileInfo(currentPath), false);
        }
    }


    private static final String TAG = "com.lanvatra.windowstheme.win10pro.a.ao";

    /**
     * Builds a VIEW intent for the file, typed by its extension, and starts it with the adapter's
     * context; when no app can handle it, a short toast is shown instead.
     */
    void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri;
        // From API 24 a content URI from the FileProvider with this authority is used together
        // with a read grant; setFlags replaces all flags, so only the read grant is set on this
        // branch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(SyncObjectServerFacade.getApplicationContext(), "com.android.application.provider", file);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Older releases take a plain file URI, and NEW_TASK allows the start from a context
            // that is not an activity.
            uri = Uri.fromFile(file);

        }
        intent.setDataAndType(uri, getMimeType(file.getAbsolutePath()));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You do not open.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the text after the last dot of the whole path, lowercased, and looks it up in
     * MimeTypeMap: "/sdcard/Report.PDF" yields "pdf" and so "application/pdf". A path with no dot
     * uses the whole path as the extension, and an unknown extension gives null.
     */
    private String getMimeType(String url) {
        String type = null;
        String[] pieces = url.split("\\.");
        String extension = pieces[pieces.length - 1];
        extension = extension.toLowerCase();
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type;
    }

    private void init() {
    }

    @NonNull
    public void bindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileEntry fileEntry = files.get(position);
        holder.nameView.setText(fileEntry.getName());
        // The selected state is set both ways because holders are reused between entries.
        if (fileEntry.isSelected()) {
            holder.itemView.setSelected(true);
        }else{
            holder.itemView.setSelected(false);
        }
        // Folders get the folder icon; files start from the generic file icon, and the switch on
        // FileUtils.getFileExtension replaces it, with extensions not listed keeping the generic
        // one.
        if (!fileEntry.toFile().isDirectory()) {

            int iconRes = R.drawable.second_ic_app_file;
            switch (FileUtils.getFileExtension(fileEntry.getName())) {
                case "pdf":
                    iconRes = R.drawable.second_pdf_icon;
                    break;
                case "doc":
                case "docx":
                case "docm":
                case "dotx":
                case "dotm":
                    iconRes = R.drawable.second_ic_app_word;
                    break;
                case "xls":
                case "xlsx":
                case "xlsm":
                case "xlsb":
                    iconRes = R.drawable.second_ic_app_excel;
                    break;
                case "ppt":
                case "pptx":
                case "pps":
                case "ppsx":
                case "sldx":
                    iconRes = R.drawable.second_ic_app_power_point;
                    break;
                case "zip":
                case "rar":
                    iconRes =  R.drawable.second_ic_app_zip;
                    break;
                case "txt":
                    iconRes =  R.drawable.second_notepad_icon;
                    break;
                case "accdb":
                case "accde":
                case "accdt":
                case "accdr":
                    iconRes = R.drawable.second_ic_app_access;
                    break;
                case "html":
                    iconRes = R.drawable.chrome_icon_second;
                    break;
                case "apk":
                    iconRes = R.drawable.second_ic_apk_file;
                    break;
                // Image files show a thumbnail of the file itself via Glide and return early,
                // skipping the resource icon below.
                case "jpg":
                case "jpeg":
                    Glide.with(context)
                            .load(new File(fileEntry.getPath()))
                            .into(holder.iconView);
                    return;
                case "png":
                    Glide.with(context)
                            .load(new File(fileEntry.getPath()))
                            .into(holder.iconView);
                    return;
                case "mp3":
                    iconRes = R.drawable.second_ic_music_file;
                    break;
                case "mp4":
                    iconRes = R.drawable.second_ic_video_file;
                    break;
                case "mpp":
                    iconRes = R.drawable.second_ic_app_project;
                    break;
            }
            holder.iconView.setImageResource(iconRes);
        } else {
            holder.iconView.setImageResource(R.drawable.dir_icon_second);
        }
    }
    /**
     * The listener gets the new and old folder info before currentPath changes, because the old
     * value is read from the field; the listing is then refilled in place.
     */
    public void navigateTo(String path) {

        if (this.listener != null) {
            this.listener.onItemChanged(FileUtils.getFileInfo(path), FileUtils.getFileInfo(this.currentPath));
        }
        this.currentPath = path;
        this.files.clear();
        if(this.files != null){
            this.files.addAll(FileUtils.listFolderContents(this.currentPath));
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike navigateTo, this updates currentPath first and reports through onPathChanged; the
     * selectionMode argument only goes to the listener and leaves this adapter's selectionMode
     * field unchanged.
     */
    public void navigateToWithSelection(String path, boolean selectionMode) {
        this.currentPath = path;
        if (this.listener != null) {
            this.listener.onPathChanged(FileUtils.getFileInfo(path), selectionMode);
        }
        this.files.clear();
        if(this.files != null){
            this.files.addAll(FileUtils.listFolderContents(path));
        }
        this.notifyDataSetChanged();
    }

    /**
     * check if selection mode is enabled
     *
     * @return enabled/disabled
     */
    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    /**
     * exit selection mode, clear all selections and notify the listener
     */
    public void exitSelectionMode() {
        // Differs from clearSelection only in also calling listener.onListChanged.
        selectionMode = false;

        for (FileEntry fileEntry : files) {
            fileEntry.setSelected(false);
        }

        notifyDataSetChanged();
        listener.onListChanged();
    }

    public void clearSelection() {
        selectionMode = false;

        // Flags are cleared on the entries themselves, so getSelectedFiles returns an empty list
        // afterward.
        for (FileEntry fileEntry : files) {
            fileEntry.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * get selected files
     *
     * @return list of selected files
     */
    public ArrayList<FileEntry> getSelectedFiles() {
        // Returns the same FileEntry objects in display order, not copies; the list is empty when
        // nothing is selected.
        ArrayList<FileEntry> selectedFiles = new ArrayList<>();
        for (FileEntry fileEntry : files) {
            if (fileEntry.isSelected()) {
                selectedFiles.add(fileEntry);
            }
        }
        return selectedFiles;

    }

    /**
     * After 300 ms the timer relists currentPath and leaves selection mode.
     */
    public void startDelayedRefresh() {
        (new FileRefreshTimer(this, 300, 300)).start();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders built by createHolder.
        this.bindViewHolder((FileViewHolder) holder, position);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @NonNull
    public FileViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's, and openFile and Glide use whichever
        // was set last.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_second, parent, false);
        return new FileViewHolder(view);
    }
    class FileViewHolder extends RecyclerView.ViewHolder {

        private StartImages iconView;
        private TxvRbTahomasView nameView;
        private MaterialRippleLayout rippleLayout;
        private View itemView;
        FileViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.iconView = (StartImages) view.findViewById(R.id.iv_item_file_icon);
            this.nameView = (TxvRbTahomasView) view.findViewById(R.id.tv_item_file_file_name);
            this.rippleLayout = (MaterialRippleLayout) view.findViewById(R.id.ripple);
            // Listeners are attached once per holder and find their row through the holder at tap
            // time, so they stay correct when the holder is rebound.
            rippleLayout.setOnClickListener(new FileItemClickListener(this,FileListAdapter.this, view));
            rippleLayout.setOnLongClickListener(new FileItemLongClickListener(this,FileListAdapter.this, view));
        }
    }
}
