package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

/**
 * Launches the tapped recent entry by copying the shown item's fields into a new AppRecord and
 * passing that to AppLauncher.
 */
class RecentClickListener implements View.OnClickListener {
    final CortanaAdapter.CortanaHolder holder;
    final CortanaAdapter adapter;

    RecentClickListener(CortanaAdapter.CortanaHolder recentListHolder, CortanaAdapter recentListAdapter) {
        this.holder = recentListHolder;
        this.adapter = recentListAdapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the tap happens, not at bind time, so it follows the holder's
        // current place in the layout.
        int position = this.holder.getLayoutPosition();
        AppRecord mAppRecord = new AppRecord();
        mAppRecord.setTitle(this.adapter.items.get(position).getId());
        mAppRecord.setSubtitle(this.adapter.items.get(position).getName());
        mAppRecord.setIconPath(this.adapter.items.get(position).getCover());
        mAppRecord.setOrder(this.adapter.items.get(position).getPriority());
        mAppRecord.setIconUri(this.adapter.items.get(position).getInfo());
        mAppRecord.setPackageName(this.adapter.items.get(position).getPackageName());
        AppLauncher.launchApp(this.adapter.context, mAppRecord);

    }
}
