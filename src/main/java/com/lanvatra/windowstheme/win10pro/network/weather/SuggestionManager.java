/*
 * Singleton that asks SuggestClient for suggestions matching a NamePair. The reply reaches the
 * caller's SuggestionCallback through SuggestionResponseHandler, which also writes it into the
 * package-private suggestions field.
 */
package com.lanvatra.windowstheme.win10pro.network.weather;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.network.client.SuggestClient;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

public class SuggestionManager {

    public interface SuggestionCallback {
        void onFailure();
        void onSuccess(SuggestionResponse response);
    }

    /**
     * Holds the latest successful reply body, which may be null; it is overwritten on each success
     * and left unchanged by failures.
     */
    SuggestionResponse suggestions;

    private static SuggestionManager instance;

    /**
     * Kept for the life of the process-wide instance and passed to SuggestClient on every load.
     */
    private Context context;

    /**
     * The inner check stops a thread that passed the outer check from creating a second instance.
     * The first context given is kept and later ones are ignored.
     */
    public static SuggestionManager getInstance(final Context context){

        if(instance == null){

            synchronized (SuggestionManager.class) {

                if(instance == null) {
                    instance = new SuggestionManager(context);
                }
            }
        }

        return instance;
    }

    private SuggestionManager(Context context){
        this.context = context;
    }

    /**
     * Returns at once, and the outcome arrives later through callback. Each call gets its own
     * handler, so when calls overlap, whichever reply lands last is the one left in suggestions.
     */
    public void loadSuggestions(final SuggestionCallback callback, NamePair query) {

        // The handler stores the result in suggestions before the callback runs.
        SuggestClient.getInstance(this.context).suggest(new SuggestionResponseHandler
                (this, callback),
                query);
    }
}
