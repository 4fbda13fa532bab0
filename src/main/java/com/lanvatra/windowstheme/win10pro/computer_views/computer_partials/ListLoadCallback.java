package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.content.Context;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.tasks.ItemsLoadTask;

import java.util.ArrayList;

/**
 * Applies the search filter and then the loaded items to the default adapter, and finishes the
 * loading state.
 */
class ListLoadCallback implements ItemsLoadTask.ItemsListener {
    final StartMenuView owner;
    final boolean useCache;
    final Context context;
    final String query;

    ListLoadCallback(StartMenuView startMenuView, boolean useCache, Context context, String query) {
        this.owner = startMenuView;
        this.useCache = useCache;
        this.context = context;
        this.query = query;
    }

    @Override
    public void onItemsLoaded(ArrayList<AppInfo> arrayList) {
        if (this.owner.defaultAdapter != null) {
            // Both branches pass useCache straight through as updateRecentApps' third argument.
            if (this.useCache) {
                this.owner.defaultAdapter.updateRecentApps(this.context, this.query, true);
            } else {
                this.owner.defaultAdapter.updateRecentApps(this.context, this.query, false);
            }
            // Recent apps and items are set before buildSections and notifyDataSetChanged, so the redraw
            // sees both.
            this.owner.defaultAdapter.replaceApps(arrayList);
            this.owner.defaultAdapter.buildSections();
            this.owner.defaultAdapter.notifyDataSetChanged();
        }
        // The bar is hidden and refreshPending set even when there is no adapter.
        this.owner.loadingBar.setVisibility(View.GONE);
        this.owner.refreshPending = true;
    }
}
