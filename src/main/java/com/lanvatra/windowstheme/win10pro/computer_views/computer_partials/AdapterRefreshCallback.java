/*
 * Takes the loaded app list and pushes it, together with the owner's recent apps, into the start
 * menu adapter, then marks a refresh as pending.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.tasks.ItemsLoadTask;

import java.util.ArrayList;

class AdapterRefreshCallback implements ItemsLoadTask.ItemsListener {
    final StartMenuView owner;

    AdapterRefreshCallback(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    @Override
    public void onItemsLoaded(ArrayList<AppInfo> arrayList) {
        // Without an adapter the loaded list is dropped and the loading bar stays visible, but
        // refreshPending is still set.
        if (this.owner.defaultAdapter != null) {
            this.owner.defaultAdapter.setRecentApps(this.owner.recentApps);
            this.owner.defaultAdapter.replaceApps(arrayList);
            this.owner.defaultAdapter.buildSections();
            this.owner.defaultAdapter.notifyDataSetChanged();
            this.owner.loadingBar.setVisibility(View.GONE);
        }
        this.owner.refreshPending = true;
    }
}
