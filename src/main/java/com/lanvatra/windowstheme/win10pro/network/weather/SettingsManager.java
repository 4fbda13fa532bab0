package com.lanvatra.windowstheme.win10pro.network.weather;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.weather.SettingsRequest;
import com.lanvatra.windowstheme.win10pro.network.client.ThemeClient;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

public class SettingsManager {

    public interface SettingsCallback {
        void onFailure();
        void onSuccess(WeatherResponse response);
    }

    WeatherResponse settings;

    private static SettingsManager instance;

    private Context context;

    /**
     * The first context given is kept and later ones are ignored.
     */
    public static SettingsManager getInstance(final Context context){

        if(instance == null){

            // Shares its lock with ConfigManager
            synchronized (ConfigManager.class) {

                if(instance == null) {
                    instance = new SettingsManager(context);
                }
            }
        }

        return instance;
    }

    private SettingsManager(Context context){
        this.context = context;
    }

    /**
     * This uses the context argument, not the stored one. An exception thrown while starting the
     * request is only printed and the callback is not told.
     */
    public void loadSettings(final Context context, final SettingsCallback callback,
                             SettingsRequest request) {

        try {
            ThemeClient.getInstance(context).fetchThemes(new SettingsResponseHandler
                    (this, callback), request);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
