/*
 * Opens the system date settings when the date header is tapped.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Intent;
import android.view.View;

class DateClickListener implements View.OnClickListener {
    final AppPinAdapter.DateViewHolder holder;
    final AppPinAdapter adapter;


    DateClickListener(AppPinAdapter.DateViewHolder dateViewHolder, AppPinAdapter adapter) {
        this.holder = dateViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Starts the activity from the adapter's context, which onCreateViewHolder sets to the
        // parent's context.
        Intent intent = new Intent("android.settings.DATE_SETTINGS");
        this.adapter.context.startActivity(intent);
    }
}
