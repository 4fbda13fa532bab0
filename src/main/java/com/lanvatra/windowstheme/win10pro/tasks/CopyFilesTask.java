/*
 * Copies FileEntry items into a destination folder on a background thread, recursing into folders,
 * and in move mode deletes the sources whose copy succeeded. copyTree handles one directory level
 * at a time: it creates folders, copies files byte by byte, and records each destination that
 * exists afterwards in the shared copied list that copyAll returns. A progress dialog is shown in
 * onPreExecute and dismissed from the background walk when a non-empty level finishes.
 * onPostExecute calls the listener only when at least one destination was recorded.
 */
package com.lanvatra.windowstheme.win10pro.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;
import com.lanvatra.windowstheme.win10pro.helpers.FileUtils;
import com.lanvatra.windowstheme.win10pro.listeners.CopyCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies a list of files and folders into a destination folder; when isCopy is false
 * the sources are deleted afterwards.
 */
public class CopyFilesTask extends AsyncTask<ArrayList<FileEntry>, Integer, ArrayList<File>> {

    private String destination;

    private Context context;

    private CopyCompleteListener callback;
    private ProgressDialog progressDialog;
    private boolean isCopy;
    /**
     * Shared by every recursive copyTree call. It collects each destination that exists after its
     * entry is processed, folders included, and is returned as the task result.
     */
    private final ArrayList<File> copied = new ArrayList<>();

    public CopyFilesTask(Context context, String destination, final boolean isCopy,
                         CopyCompleteListener callback) {
        this.context = context;
        this.destination = destination;
        this.callback = callback;
        this.isCopy = isCopy;
        setup();
    }

    private void setup() {
        // Built in the constructor so that onPreExecute only has to set the message and show it.
        progressDialog = new ProgressDialog(context);
    }

    /**
     * Copies in to out in 1024-byte chunks after removing any existing out. Returns out on success
     * and null on any exception; copyTree uses that null to decide that the source must not be
     * deleted.
     */
    private File copyFile(File in, File out) {
        try {
            if (out.exists()) {
                FileUtils.deleteQuietly(out);
            }
            InputStream inputStream = new FileInputStream(in);
            try {
                OutputStream outputStream = new FileOutputStream(out);

                try {
                    // copy
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, read);
                    }
                } finally {
                    // The nested finally blocks close both streams even when the copy throws. The
                    // exception then reaches the catch below and the method returns null.
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return out;
    }

    /**
     * For each entry it builds destinationPathToCopy + "/" + name and then either creates the
     * folder and recurses into its listing, or copies the file. For example, moving /a/b.txt into
     * /c produces /c/b.txt, and b.txt is queued for deletion only after copyFile returns non-null.
     */
    private void copyTree(ArrayList<FileEntry> files, String destinationPathToCopy,
                          boolean isCopy) {
        try {
            if (files != null && files.size() > 0) {
                ArrayList<FileEntry> done = new ArrayList<>();
                for (FileEntry file : files) {
                    String targetPath = destinationPathToCopy + "/"
                            + file.getName();
                    File source = file.toFile();
                    File destination = new File(targetPath);
                    if (source.isDirectory()) {
                        String folderPath = destinationPathToCopy + "/"
                                + file.getName();
                        File folder = new File(folderPath);
                        // A mkdirs failure is only logged and the recursion still runs; copies
                        // into a folder that is missing then fail in copyFile and return null.
                        if (!folder.exists()) {
                            try {
                                folder.mkdirs();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (FileUtils.listFolderContents(file.getPath()) != null) {
                            copyTree(FileUtils.listFolderContents(file.getPath()), folderPath, isCopy);
                        }
                        // A moved folder is done once its own level left nothing behind in it.
                        if (source.list() == null || source.list().length == 0) done.add(file);
                    } else {
                        try {
                            if (copyFile(source, destination) != null) done.add(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Recorded by existence rather than by copy result, so a folder created at
                    // this level counts the same as a copied file.
                    if (destination.exists()) copied.add(destination);
                }
                // Sources are deleted only after the whole level has been copied, and only those
                // whose copy succeeded. Nested levels delete their own entries before the parent
                // folder is removed here.
                if (!isCopy) {
                    FileUtils.deleteFiles(done);
                }
                // Runs at the end of every non-empty level, so the first nested level to finish
                // closes the dialog before the outer levels are done.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SafeVarargs
    final protected ArrayList<File> copyAll(ArrayList<FileEntry>... fileSets) {
        try {
            if (fileSets != null && fileSets.length > 0) {
                copyTree(fileSets[0], destination, isCopy);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copied;
    }

    protected void notifyFinished(ArrayList<File> files) {
        // An empty or null result produces no callback, so a run that created nothing never
        // reports completion.
        if (callback != null && files != null && files.size() > 0) {
            callback.onCopyComplete();
        }
    }

    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @SafeVarargs
    @Override
    protected final ArrayList<File> doInBackground(ArrayList<FileEntry>... params) {
        return copyAll(params);
    }

    @Override
    protected void onPostExecute(final ArrayList<File> files) {
        notifyFinished(files);

    }

    @Override
    protected void onPreExecute() {
        progressDialog.setMessage("Doing something, please wait.");
        // The dialog is shown only while the MainActivities instance is not finishing, which
        // requires getInstance() to return an instance.
        if (!MainActivities.getInstance().isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }
}
