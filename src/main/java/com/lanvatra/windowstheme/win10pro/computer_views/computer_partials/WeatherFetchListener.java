/*
 * Turns a weather response into the start menu's weather tile. It walks the nested query, results,
 * channel, item and condition objects, converts the temperature, stores the formatted value on the
 * start menu view and hands a WeatherInfo to the pin adapter. A full success also records that
 * weather was fetched and when. A failure only shows a toast.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.api.weather.model.icon.WeatherIconMapper;
import com.lanvatra.windowstheme.win10pro.custom_model.WeatherInfo;
import com.lanvatra.windowstheme.win10pro.helpers.TemperatureHelper;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;
import com.lanvatra.windowstheme.win10pro.network.weather.WeatherManager;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

class WeatherFetchListener implements WeatherManager.WeatherCallback {
    final StartMenuView owner;

    WeatherFetchListener(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    @Override
    public void onSuccess(WeatherResponse weatherResponse) {
        try {
            if (weatherResponse != null && weatherResponse.getQuery() != null && weatherResponse.getQuery().getResults() != null) {
                // If any link down to the temperature string is null, the update is skipped and
                // the earlier tile and timestamp stay in place.
                if (!(weatherResponse.getQuery().getResults().getChannel() == null || weatherResponse.getQuery().getResults().getChannel().getItem() == null || weatherResponse.getQuery().getResults().getChannel().getItem().getCondition() == null || weatherResponse.getQuery().getResults().getChannel().getItem().getCondition().getTemp() == null)) {
                    // The temperature string is parsed as a double, passed through
                    // fahrenheitToCelsius and rounded to a long. A non-numeric value throws
                    // NumberFormatException, which the catch below absorbs.
                    long round = Math.round(TemperatureHelper.getInstance(this.owner.getContext()).fahrenheitToCelsius(Double.parseDouble(weatherResponse.getQuery().getResults().getChannel().getItem().getCondition().getTemp())));
                    StartMenuView startMenuView = this.owner;
                    startMenuView.pendingQuery = TemperatureHelper.getInstance(startMenuView.getContext()).formatTwoDecimals(round);
                    // The shown temperature is the formatted value with the ⁰C suffix. A missing
                    // location gives a null city instead of skipping the update.
                    this.owner.pinAdapter.setWeatherInfo(new WeatherInfo(weatherResponse.getQuery().getResults().getChannel().getItem().getCondition().getText(), this.owner.pendingQuery.concat("⁰C"), WeatherIconMapper.getIcon(weatherResponse.getQuery().getResults().getChannel().getItem().getCondition().getCode()), weatherResponse.getQuery().getResults().getChannel().getLocation() == null ? null : weatherResponse.getQuery().getResults().getChannel().getLocation().getCity()));
                    // These are set only after setWeatherInfo returns without throwing, so
                    // lastWeatherTime marks the last complete update.
                    this.owner.weatherRequested = true;
                    this.owner.lastWeatherTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // The toast is the only effect here; the stored weather state is left unchanged.
        ToastUtil.show(this.owner.getContext(), this.owner.context.getResources().getString(R.string.mess_fail_weather__second));
    }
}
