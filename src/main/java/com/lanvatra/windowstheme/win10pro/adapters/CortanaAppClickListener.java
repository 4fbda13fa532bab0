/*
 * Built for each row with its holder and adapter. The adapter's items list and context are read
 * when the tap happens, so both must be set before the row can be tapped.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

/**
 * Launches the tapped Cortana app entry by copying the shown item's fields into a new AppRecord and
 * passing that to AppLauncher.
 */
class CortanaAppClickListener implements View.OnClickListener {
    final CortanaAdapter.CortanaHolder holder;
    final CortanaAdapter adapter;

    CortanaAppClickListener(CortanaAdapter.CortanaHolder holder, CortanaAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read when the tap happens, not at bind time, so it follows the holder's
        // current place in the layout.
        int position = this.holder.getLayoutPosition();
        // The fields are copied under different names: getId() fills title, getName() fills
        // subtitle, getCover() fills icon path, getPriority() fills order and getInfo() fills icon
        // URI.
        AppRecord appRecord = new AppRecord();
        appRecord.setTitle(this.adapter.items.get(position).getId());
        appRecord.setSubtitle(this.adapter.items.get(position).getName());
        appRecord.setIconPath(this.adapter.items.get(position).getCover());
        appRecord.setOrder(this.adapter.items.get(position).getPriority());
        appRecord.setIconUri(this.adapter.items.get(position).getInfo());
        appRecord.setPackageName(this.adapter.items.get(position).getPackageName());
        // Nothing is launched from the item itself; AppLauncher receives only the new record and
        // the adapter's context.
        AppLauncher.launchApp(this.adapter.context, appRecord);

    }
}
