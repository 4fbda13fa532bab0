package com.lanvatra.windowstheme.win10pro.network.weather;

import com.lanvatra.windowstheme.win10pro.network.client.SuggestClient;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

import retrofit2.Response;

class ConfigResponseHandler implements SuggestClient.SuggestCallback {

    final ConfigManager owner;
    final ConfigManager.ConfigCallback callback;

    ConfigResponseHandler(final ConfigManager owner, final ConfigManager.ConfigCallback callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response<SuggestionResponse> response) {
        // The result is stored before notifying, so the callback can already read owner.config. A
        // null callback throws here.
        this.owner.config = response.body();
        this.callback.onSuccess(this.owner.config);
    }

    @Override
    public void onError(final String message) {
        // The message is dropped, so ConfigCallback gets no detail.
        this.callback.onFailure();
    }
}
