/*
 * Adapts SuggestClient's callback to SuggestionManager's: a success stores the body on the owner
 * and forwards it, and an error becomes onFailure.
 */
package com.lanvatra.windowstheme.win10pro.network.weather;

import com.lanvatra.windowstheme.win10pro.network.client.SuggestClient;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

import retrofit2.Response;

class SuggestionResponseHandler implements SuggestClient.SuggestCallback {

    /**
     * The manager whose suggestions field receives each successful body.
     */
    final SuggestionManager owner;
    final SuggestionManager.SuggestionCallback callback;

    SuggestionResponseHandler(final SuggestionManager owner, final SuggestionManager.SuggestionCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<SuggestionResponse> response) {
        // The result is stored before notifying, so the callback can already read owner.suggestions. A
        // null callback throws here.
        this.owner.suggestions = response.body();
        this.callback.onSuccess(this.owner.suggestions);
    }

    @Override
    public void onError(final String message) {
        // The message is dropped, so SuggestionCallback gets no detail.
        this.callback.onFailure();
    }
}
