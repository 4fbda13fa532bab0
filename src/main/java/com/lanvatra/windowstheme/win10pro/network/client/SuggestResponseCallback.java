/*
 * Turns Retrofit's outcome for a suggestion request into one call on SuggestCallback: onSuccess
 * with the whole response, or onError with a message string. HTTP replies of any status arrive in
 * onResponse, and request failures arrive in onFailure.
 */
package com.lanvatra.windowstheme.win10pro.network.client;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import java.io.IOException;
import java.lang.annotation.Annotation;

class SuggestResponseCallback implements Callback<SuggestionResponse> {
    final SuggestClient client;

    final SuggestClient.SuggestCallback callback;

    SuggestResponseCallback(SuggestClient client, SuggestClient.SuggestCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<SuggestionResponse> call, @NonNull Response<SuggestionResponse> response) {
        Log.e(SuggestClient.TAG, "onResponse: " + call.toString());
        // Only a non-null body from a response that passes the isSuccessful() check counts as success.
        // Everything else takes the error path.
        if (response != null && response.body() != null && response.isSuccessful()) {
            callback.onSuccess(response);
        } else {
            try { // Process error was receive from server
                // Parses the error body with the converter the client registered, read through the
                // static SuggestClient.retrofit, so getInstance must have built it. Any exception
                // while parsing is reported through onError as its text.
                Converter errorConverter = SuggestClient.retrofit.responseBodyConverter(SuggestionResponse.class, new Annotation[0]);
                if (response != null) {
                    SuggestionResponse suggestionResponse = (SuggestionResponse) errorConverter.convert(response.errorBody());
                    // The message sent is the parsed object's toString(), not the raw body text.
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
    public void onFailure(Call<SuggestionResponse> call, Throwable e) {
        e.printStackTrace();
        // Retrofit calls this when the request itself fails, such as on a timeout. The throwable's
        // text is passed to onError.
        callback.onError(e.toString());
    }
}
