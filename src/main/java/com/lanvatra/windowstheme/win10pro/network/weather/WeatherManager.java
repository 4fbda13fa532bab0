/*
 * Singleton front for weather requests. loadWeather passes a WeatherRequest to WeatherClient and
 * wraps the caller's WeatherCallback in a WeatherResponseHandler. The handler records the reply
 * body in the weather field before notifying, and errors reach the caller only as a bare
 * onFailure.
 */
package com.lanvatra.windowstheme.win10pro.network.weather;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.weather.WeatherRequest;
import com.lanvatra.windowstheme.win10pro.network.client.WeatherClient;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

public class WeatherManager {

    public interface WeatherCallback {
        void onFailure();
        void onSuccess(WeatherResponse response);
    }

    /**
     * The latest successful body, written by WeatherResponseHandler; failures leave it as it was.
     */
    WeatherResponse weather;

    private static WeatherManager instance;

    private Context context;

    /**
     * The first context given is kept and later ones are ignored.
     */
    public static WeatherManager getInstance(final Context context){

        if(instance == null){

            // Shares its lock with SuggestionManager
            synchronized (SuggestionManager.class) {

                if(instance == null) {
                    instance = new WeatherManager(context);
                }
            }
        }

        return instance;
    }

    private WeatherManager(Context context){
        this.context = context;
    }

    /**
     * This uses the context argument, not the stored one. An exception thrown while starting the
     * request is only printed and the callback is not told.
     */
    public void loadWeather(final Context context, final WeatherCallback callback,
                             WeatherRequest request) {

        try {
            // getInstance rebuilds the client when its earlier setup left api null. fetchWeather
            // catches its own exceptions, so this catch sees only failures from getInstance or
            // from building the handler.
            WeatherClient.getInstance(context).fetchWeather(new WeatherResponseHandler
                    (this, callback), request);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
