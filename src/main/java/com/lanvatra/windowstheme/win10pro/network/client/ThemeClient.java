package com.lanvatra.windowstheme.win10pro.network.client;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.weather.SettingsRequest;
import com.lanvatra.windowstheme.win10pro.network.weather.api.WeatherApi;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import d.ae;

import f.b_2;
import f.u;
import f.v;

import java.util.concurrent.TimeUnit;

public class ThemeClient {
    private static ThemeClient instance;
    private static ae.a httpBuilder;
    private static WeatherApi api;
    private Context context;

    /**
     * ThemeResponseCallback reads this to parse error bodies, so it must be set before any reply
     * arrives.
     */
    static v retrofit;

    public ThemeClient(Context context) {
        this.context = context;
    }

    public static ThemeClient getInstance(Context context) {
        // If the setup below throws, api stays null, so a later call retries the whole setup. Each
        // rebuild replaces instance with the newest context.
        if (instance == null || api == null) {// Get instance for this class
            instance = new ThemeClient(context);

            httpBuilder = new ae().z();
            httpBuilder.b(15L, TimeUnit.SECONDS);
            httpBuilder.a(10L, TimeUnit.SECONDS);
            httpBuilder.c(10L, TimeUnit.SECONDS);
            // Lenient parsing accepts JSON that strict Gson would reject.
            Gson gson = new GsonBuilder().setLenient().create();
            try {
                retrofit = new v.a()
                        .a("https://query.yahooapis.com/")
                        .a(f.a.a.a.a(gson))
                        .a(httpBuilder.a()).a();
                api = retrofit.a(WeatherApi.class);// Get api of server
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public interface ThemeCallback {
        // Receives the result of a query request
        void onSuccess(u<WeatherResponse> response);

        void onError(String error);
    }

    public void fetchThemes(final ThemeCallback callback, SettingsRequest request) {
        // Any exception thrown while building or sending the call is only printed, and the
        // callback then receives nothing.
        try {
            // The second argument is always "json".
            b_2<WeatherResponse> call = api.query(request.getQuery(), "json");
            if (call != null) {
                call.a(new ThemeResponseCallback(this, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
