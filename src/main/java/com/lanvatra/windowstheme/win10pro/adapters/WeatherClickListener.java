/*
 * Opens a weather search through BrowserLauncher when the weather header is tapped.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;

class WeatherClickListener implements View.OnClickListener {
    final AppPinAdapter.WeatherViewHolder holder;
    final AppPinAdapter adapter;


    WeatherClickListener(AppPinAdapter.WeatherViewHolder weatherViewHolder, AppPinAdapter adapter) {
        this.holder = weatherViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The query is the fixed string "myweather", sent from the adapter's current context.
        BrowserLauncher.openSearch(this.adapter.context,"myweather");
    }
}
