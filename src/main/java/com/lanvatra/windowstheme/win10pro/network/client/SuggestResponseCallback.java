package com.lanvatra.windowstheme.win10pro.network.client;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;
import com.google.gson.JsonSyntaxException;

import f.b_2;
import f.d_2;
import f.e_2;
import f.u;

import java.io.IOException;
import java.lang.annotation.Annotation;

class SuggestResponseCallback implements d_2<SuggestionResponse> {
    final SuggestClient client;

    final SuggestClient.SuggestCallback callback;

    SuggestResponseCallback(SuggestClient client, SuggestClient.SuggestCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull b_2<SuggestionResponse> call, @NonNull u<SuggestionResponse> response) {
        Log.e(SuggestClient.TAG, "onResponse: " + call.toString());
        // Only a non-null body from a response that passes the a() check counts as success.
        // Everything else takes the error path.
        if (response != null && response.b() != null && response.a()) {
            callback.onSuccess(response);
        } else {
            try { // Process error was receive from server
                // The error body is parsed as a SuggestionResponse, the same type as a success
                // body, using the shared retrofit from SuggestClient.
                e_2 errorConverter = SuggestClient.retrofit.b(SuggestionResponse.class, new Annotation[0]);
                // When response is null, neither callback method runs.
                if (response != null) {
                    SuggestionResponse suggestionResponse = (SuggestionResponse) errorConverter.a(response.c());
                    callback.onError(suggestionResponse.toString());
                }
            } catch (IOException e) {
                callback.onError(e.toString());
            } catch (JsonSyntaxException e) {
                callback.onError(e.toString());
            } catch (Exception e) {
                callback.onError(e.toString());
            }
        }
    }

    @Override
    public void a(b_2<SuggestionResponse> call, Throwable e) {
        e.printStackTrace();
        callback.onError(e.toString());
    }
}
