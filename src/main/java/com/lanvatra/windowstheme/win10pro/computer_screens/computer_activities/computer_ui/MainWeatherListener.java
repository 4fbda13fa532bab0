/*
 * Weather callback for the main screen that turns a successful response into a Celsius reading on
 * the taskbar's start item. It stores the formatted temperature on the activity and builds a
 * WeatherInfo from condition text, icon and city. It then records that the fetch happened and
 * when; onFailure changes nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.custom_model.WeatherInfo;
import com.lanvatra.windowstheme.win10pro.api.weather.model.icon.WeatherIconMapper;
import com.lanvatra.windowstheme.win10pro.helpers.TemperatureHelper;
import com.lanvatra.windowstheme.win10pro.network.weather.WeatherManager;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

class MainWeatherListener implements WeatherManager.WeatherCallback {
    final MainActivities activity;

    MainWeatherListener(MainActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WeatherResponse response) {
        // Every link from response down to the condition's temp must be non-null. If any link is
        // missing, the whole success is ignored, including the fetch flags.
        if (response != null && response.getQuery() != null && response.getQuery().getResults() != null && response.getQuery().getResults().getChannel() != null && response.getQuery().getResults().getChannel().getItem() != null && response.getQuery().getResults().getChannel().getItem().getCondition() != null && response.getQuery().getResults().getChannel().getItem().getCondition().getTemp() != null) {
            // The temp string is parsed as a double, so a non-numeric value throws out of
            // onSuccess. The converted value is rounded to a whole number before formatting.
            this.activity.temperatureText = TemperatureHelper.getInstance(this.activity).formatTwoDecimals(Math.round(TemperatureHelper.getInstance(this.activity).fahrenheitToCelsius(Double.parseDouble(response.getQuery().getResults().getChannel().getItem().getCondition().getTemp()))));
            if (this.activity.taskBarView != null) {
                // The suffix is a superscript zero followed by C. A missing location gives a null
                // city rather than skipping the item.
                this.activity.taskBarView.setStartItem(new WeatherInfo(response.getQuery().getResults().getChannel().getItem().getCondition().getText(), this.activity.temperatureText.concat("\u2070C"), WeatherIconMapper.getIcon(response.getQuery().getResults().getChannel().getItem().getCondition().getCode()), response.getQuery().getResults().getChannel().getLocation() == null ? null : response.getQuery().getResults().getChannel().getLocation().getCity()));
            }
            // Set even when taskBarView is null, so the fetch is recorded without anything being
            // shown.
            this.activity.locationFetched = true;
            this.activity.lastLocationTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onFailure() {
    }
}
