/*
 * Builds the HTTP stack once and sends weather queries through it: an OkHttp client with 10 s
 * connect and write timeouts and a 15 s read timeout, a lenient Gson converter, and a WeatherApi
 * proxy. getInstance must run before fetchWeather, which uses the static api, and before any reply
 * is parsed, because WeatherResponseCallback reads the static retrofit. Replies arrive
 * asynchronously, and WeatherResponseCallback turns each one into onSuccess or onError on the
 * caller's WeatherCallback.
 */
package com.lanvatra.windowstheme.win10pro.network.client;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.weather.WeatherRequest;
import com.lanvatra.windowstheme.win10pro.network.weather.api.WeatherApi;
import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class WeatherClient {
    private static WeatherClient instance;
    /**
     * Used only while building the client, and replaced each time setup runs.
     */
    private static OkHttpClient.Builder httpBuilder;
    private static WeatherApi api;
    private Context context;

    /**
     * WeatherResponseCallback reads this to parse error bodies, so it must be set before any reply
     * arrives.
     */
    static Retrofit retrofit;

    public WeatherClient(Context context) {
        this.context = context;
    }

    public static WeatherClient getInstance(Context context) {
        // If the setup below throws, api stays null, so a later call retries the whole setup. Each
        // rebuild replaces instance with the newest context.
        if (instance == null || api == null) {// Get instance for this class
            instance = new WeatherClient(context);

            // Each setup builds a fresh client with its own connection pool.
            httpBuilder = new OkHttpClient().newBuilder();
            httpBuilder.readTimeout(15L, TimeUnit.SECONDS);
            httpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(10L, TimeUnit.SECONDS);
            // Lenient parsing accepts JSON that strict Gson would reject.
            Gson gson = new GsonBuilder().setLenient().create();
            try {
                // The system property win10.server overrides the default host. Retrofit requires a
                // base URL ending in a slash; otherwise build throws, the catch runs, and api
                // stays null.
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("win10.server", "https://query.yahooapis.com/"))
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                        .client(httpBuilder.build()).build();
                // Creating the proxy sends nothing; a request starts only when fetchWeather
                // enqueues a call.
                api = retrofit.create(WeatherApi.class);// Get api of server
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public interface WeatherCallback {
        // Receives the result of a query request
        void onSuccess(Response<WeatherResponse> response);

        void onError(String error);
    }

    /**
     * If setup failed, api is null and the query throws NullPointerException.
     */
    public void fetchWeather(final WeatherCallback callback, WeatherRequest request) {
        // Any exception thrown while building or sending the call is only printed, and the
        // callback then receives nothing.
        try {
            // The second argument is always "json".
            Call<WeatherResponse> call = api.query(request.getQuery(), "json");
            if (call != null) {
                // enqueue sends the request on OkHttp's threads, and on Android Retrofit delivers
                // the result on the main thread.
                call.enqueue(new WeatherResponseCallback(this, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
