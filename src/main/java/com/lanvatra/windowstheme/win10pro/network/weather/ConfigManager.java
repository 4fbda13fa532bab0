package com.lanvatra.windowstheme.win10pro.network.weather;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.network.client.SuggestClient;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

public class ConfigManager {

    public interface ConfigCallback {
        void onFailure();
        void onSuccess(SuggestionResponse response);
    }

    SuggestionResponse config;

    private static ConfigManager instance;

    private Context context;

    /**
     * The inner check stops a thread that passed the outer check from creating a second instance.
     * The first context given is kept and later ones are ignored.
     */
    public static ConfigManager getInstance(final Context context){

        if(instance == null){

            synchronized (ConfigManager.class) {

                if(instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }

        return instance;
    }

    private ConfigManager(Context context){
        this.context = context;
    }

    public void loadConfig(final ConfigCallback callback, NamePair listBackgroundModel) {

        // The handler stores the result in config before the callback runs.
        SuggestClient.getInstance(this.context).suggest(new ConfigResponseHandler
                (this, callback),
                listBackgroundModel);
    }
}
