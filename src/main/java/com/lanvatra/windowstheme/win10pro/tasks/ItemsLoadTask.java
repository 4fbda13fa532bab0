/*
 * Sorts a caller-supplied list of AppInfo on a background thread through
 * StorageUtils.loadSortedApps and passes the result to an optional listener on the main thread.
 */
package com.lanvatra.windowstheme.win10pro.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ItemsLoadTask extends AsyncTask<Void, Void, ArrayList<AppInfo>> {
    private WeakReference<Context> contextRef;
    private ItemsListener listener;
    private ArrayList<AppInfo> items = new ArrayList<>();

    public ItemsLoadTask(Context context, ArrayList<AppInfo> itemsList, ItemsListener itemsListener) {
        contextRef = new WeakReference<>(context);
        items.clear();
        // The caller's list is kept by reference, so loadSortedApps works on the same object the
        // caller holds.
        this.items = itemsList;
        this.listener = itemsListener;
        setup();
    }

    private void setup() {

    }

    protected ArrayList<AppInfo> loadItems(Void... voids) {
        // Whatever loadSortedApps returns, including null, is passed unchanged to the listener.
        return StorageUtils.loadSortedApps(this.items);
    }

    protected void deliverItems(ArrayList<AppInfo> apps) {
        // With a null listener the sorted result is discarded.
        if (this.listener != null) {
            this.listener.onItemsLoaded(apps);
        }
    }

    protected ArrayList<AppInfo> doInBackground(Void... params) {
        return loadItems(params);
    }

    protected void onPostExecute(ArrayList<AppInfo> apps) {
        deliverItems(apps);
    }

    public interface ItemsListener {
        void onItemsLoaded(ArrayList<AppInfo> arrayList);
    }

}
