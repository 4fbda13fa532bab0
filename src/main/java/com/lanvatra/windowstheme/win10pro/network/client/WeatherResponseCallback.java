/*
 * Turns a Retrofit reply into a WeatherClient.WeatherCallback call. A successful reply with a body
 * becomes onSuccess, and a transport failure becomes onError with the throwable's text. For an
 * unsuccessful reply, the error body is parsed as WeatherResponse and passed on as text. It
 * depends on WeatherClient.retrofit, which getInstance sets before any call can be enqueued.
 */
package com.lanvatra.windowstheme.win10pro.network.client;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

import java.io.IOException;
import java.lang.annotation.Annotation;

class WeatherResponseCallback implements Callback<WeatherResponse> {

    final WeatherClient weatherClient;

    final WeatherClient.WeatherCallback callback;

    WeatherResponseCallback(WeatherClient weatherClient, WeatherClient.WeatherCallback callback) {
        this.weatherClient = weatherClient;
        this.callback = callback;
    }

    /**
     * Example: a 404 with a JSON body goes to the else branch, and onError gets the parsed
     * object's text. If the body is not JSON even for lenient Gson, onError gets the exception
     * text instead.
     */
    @Override
    public void onResponse(@NonNull Call<WeatherResponse> call, @NonNull Response<WeatherResponse> response) {
        // Success needs both a non-null body and the isSuccessful() check. Anything else is handled as an
        // error.
        if (response.body() != null && response.isSuccessful()) {
            callback.onSuccess(response);
        } else {
            try { // Process error was receive from server
                // Error bodies go through the same WeatherResponse converter as success bodies,
                // taken from the shared retrofit set in WeatherClient.
                Converter errorConverter = WeatherClient.retrofit.responseBodyConverter(WeatherResponse.class, new Annotation[0]);
                // When there is no error body, neither callback method runs.
                if (response.errorBody() != null) {
                    // The raw Converter type makes the cast necessary. If conversion yields null,
                    // the toString below throws NullPointerException, and the last catch reports
                    // it.
                    WeatherResponse errorResponse = (WeatherResponse) errorConverter.convert(response.errorBody());
                    callback.onError(errorResponse.toString());
                }
            } catch (IOException e) {
                // All three catches act the same, so every exception thrown while reading the
                // error body reaches onError as its toString.
                callback.onError(e.toString());
            } catch (JsonSyntaxException e) {
                callback.onError(e.toString());
            } catch (Exception e) {
                callback.onError(e.toString());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<WeatherResponse> call, @NonNull Throwable e) {
        // The logged URL includes the query parameters, so the query text appears in the log.
        Log.e("XXXX", "onFailure: " + call.request().url());
        callback.onError(e.toString());
    }
}
