/*
 * Queries MediaStore on a background thread for the file paths of images on external storage and
 * hands up to ten of them to the listener on the main thread. The listener must be set through
 * setListener before the task completes; without one the result is dropped.
 */
package com.lanvatra.windowstheme.win10pro.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImagePathsTask extends AsyncTask<Integer, Void, ArrayList<String>> {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.i.d";
    /**
     * Filled directly by the query and returned as the task result itself, so the listener
     * receives this same list object.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private WeakReference<Context> contextRef;
    private ImagePathsListener listener;
    /**
     * Requests only the "_data" column, which MediaStore uses for each image's file path.
     */
    private String[] projection = new String[]{"_data"};

    public ImagePathsTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    // Collects the file paths of at most 10 images from external storage.
    protected ArrayList<String> queryImagePaths(Integer... nums) {
        // Returns null only when the context has been collected. A missing cursor, an empty result
        // and an exception each return the paths list, which may be empty or partly filled.
        Context context = this.contextRef.get();
        if (context == null) {
            return null;
        }
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // No selection or sort order is given, so the rows come back in whatever order the
            // provider chooses.
            Cursor cursor = context.getContentResolver().query(uri, this.projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return this.paths;
            }
            int columnIndex = cursor.getColumnIndex("_data");
            do {
                this.paths.add(cursor.getString(columnIndex));
            } while (cursor.moveToNext() && this.paths.size() < 10);
            if (cursor != null) {
                cursor.close();
            }
            return this.paths;
        } catch (Exception e) {
            e.printStackTrace();
            return this.paths;
        }
    }

    public void setListener(ImagePathsListener pathsListener) {
        this.listener = pathsListener;
    }

    protected void deliverPaths(ArrayList<String> loadedPaths) {
        if (this.listener != null) {
            this.listener.onPathsLoaded(loadedPaths);
        }
    }

    protected ArrayList<String> doInBackground(Integer... params) {
        return queryImagePaths(params);
    }

    protected void onPostExecute(ArrayList<String> loadedPaths) {
        deliverPaths(loadedPaths);
    }

    public interface ImagePathsListener {
        void onPathsLoaded(ArrayList<String> arrayList);
    }
}
