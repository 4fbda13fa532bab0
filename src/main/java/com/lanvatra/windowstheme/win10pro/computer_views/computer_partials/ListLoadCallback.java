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
    final boolean installed;
    final Context context;
    final String packageName;

    ListLoadCallback(StartMenuView startMenuView, boolean installed, Context context, String packageName) {
        this.owner = startMenuView;
        this.installed = installed;
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void onItemsLoaded(ArrayList<AppInfo> arrayList) {
        if (this.owner.defaultAdapter != null) {
            // Both branches pass installed straight through as updateRecentApps' third argument.
            if (this.installed) {
                this.owner.defaultAdapter.updateRecentApps(this.context, this.packageName, true);
            } else {
                this.owner.defaultAdapter.updateRecentApps(this.context, this.packageName, false);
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
