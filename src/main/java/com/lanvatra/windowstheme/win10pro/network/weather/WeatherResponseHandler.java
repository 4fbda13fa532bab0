/*
 * Adapts WeatherClient's callback to WeatherManager's: a success keeps the body on the owner and
 * forwards it, and an error discards the message and reports onFailure.
 */
package com.lanvatra.windowstheme.win10pro.network.weather;

import com.lanvatra.windowstheme.win10pro.network.client.WeatherClient;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

import retrofit2.Response;

class WeatherResponseHandler implements WeatherClient.WeatherCallback {

    /**
     * The manager whose weather field is updated on success.
     */
    final WeatherManager owner;

    final WeatherManager.WeatherCallback callback;

    WeatherResponseHandler(final WeatherManager owner, final WeatherManager.WeatherCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Response<WeatherResponse> response) {
        // The result is stored before notifying, so the callback can already read owner.weather.
        // A null callback throws here.
        this.owner.weather = response.body();
        this.callback.onSuccess(this.owner.weather);
    }

    @Override
    public void onError(final String message) {
        // The message is dropped, so WeatherCallback gets no detail.
        this.callback.onFailure();
    }
}
