package com.lanvatra.windowstheme.win10pro.network.client;

import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;
import com.google.gson.JsonSyntaxException;

import f.b_2;
import f.d_2;
import f.e_2;
import f.u;

import java.io.IOException;
import java.lang.annotation.Annotation;

class ThemeResponseCallback implements d_2<WeatherResponse> {

    final ThemeClient themeClient;

    final ThemeClient.ThemeCallback callback;

    ThemeResponseCallback(ThemeClient themeClient, ThemeClient.ThemeCallback callback) {
        this.themeClient = themeClient;
        this.callback = callback;
    }

    @Override
    public void a(@NonNull b_2<WeatherResponse> call, @NonNull u<WeatherResponse> response) {
        // Success needs both a non-null body and the a() check. Anything else is handled as an
        // error.
        if (response.b() != null && response.a()) {
            callback.onSuccess(response);
        } else {
            try { // Process error was receive from server
                // Error bodies go through the same WeatherResponse converter as success bodies,
                // taken from the shared retrofit set in ThemeClient.
                e_2 errorConverter = ThemeClient.retrofit.b(WeatherResponse.class, new Annotation[0]);
                // When there is no error body, neither callback method runs.
                if (response.c() != null) {
                    WeatherResponse errorResponse = (WeatherResponse) errorConverter.a(response.c());
                    callback.onError(errorResponse.toString());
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
    public void a(@NonNull b_2<WeatherResponse> call, @NonNull Throwable e) {
        Log.e("XXXX", "onFailure: " + call.c().a());
        callback.onError(e.toString());
    }
}
