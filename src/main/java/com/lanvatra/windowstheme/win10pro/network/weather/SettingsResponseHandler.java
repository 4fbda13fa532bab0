package com.lanvatra.windowstheme.win10pro.network.weather;

import com.lanvatra.windowstheme.win10pro.network.client.ThemeClient;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

import retrofit2.Response;

class SettingsResponseHandler implements ThemeClient.ThemeCallback {

    final SettingsManager owner;

    final SettingsManager.SettingsCallback callback;

    SettingsResponseHandler(final SettingsManager owner, final SettingsManager.SettingsCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Response<WeatherResponse> response) {
        // The result is stored before notifying, so the callback can already read owner.settings.
        // A null callback throws here.
        this.owner.settings = response.body();
        this.callback.onSuccess(this.owner.settings);
    }

    @Override
    public void onError(final String message) {
        // The message is dropped, so SettingsCallback gets no detail.
        this.callback.onFailure();
    }
}
