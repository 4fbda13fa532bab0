/*
 * Fetches search suggestions over HTTP. getInstance builds a shared Retrofit setup that parses XML
 * replies into SuggestionResponse, and suggest() sends a query through it asynchronously. The
 * Retrofit object and API proxy are static and shared by every instance, and
 * SuggestResponseCallback reads the same retrofit field to convert error bodies. getInstance must
 * succeed before suggest() is called.
 */
package com.lanvatra.windowstheme.win10pro.network.client;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.network.suggest.api.SuggestApi;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

public class SuggestClient {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.k.b.a";

    private static SuggestClient instance;
    private static OkHttpClient.Builder httpBuilder;
    private static SuggestApi api;
    private Context context;

    static Retrofit retrofit;

    public SuggestClient(Context context) {
        this.context = context;
    }

    public static SuggestClient getInstance(Context context) {
        // Rebuilds everything when either instance or api is null, so a failed earlier build is
        // retried on the next call. Once both exist, later calls return the first instance and
        // ignore their context.
        if (instance == null || api == null) {// Get instance for this class
            instance = new SuggestClient(context);

            httpBuilder = new OkHttpClient().newBuilder();
            // Reads may wait up to 15 seconds, while connecting and writing get 10 seconds each.
            httpBuilder.readTimeout(15L, TimeUnit.SECONDS);
            httpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(10L, TimeUnit.SECONDS);
            new GsonBuilder().setLenient().create();
            okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
            // BASIC logs only request and response lines, not headers or bodies.
            logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
            httpBuilder.addInterceptor(logging);
            try {
                // The win10.server system property overrides the built-in base URL. If building
                // fails, the catch below absorbs it and api stays unset.
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("win10.server", "http://google.com/"))
                        .addConverterFactory(retrofit2.converter.simplexml.SimpleXmlConverterFactory.create())
                        .client(httpBuilder.build()).build();
                api = retrofit.create(SuggestApi.class);// Get api of server
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public interface SuggestCallback {
        // Receives the result of a suggestion request
        void onSuccess(Response<SuggestionResponse> response);

        void onError(String error);
    }

    public void suggest(final SuggestCallback callback, NamePair param) {
        // The pair's first value becomes the q parameter and the second the output parameter. The
        // call returns at once, and the result reaches callback through SuggestResponseCallback.
        // This throws if api was never built.
        api.search(param.getFirst(), param.getSecond()).enqueue(new SuggestResponseCallback(this, callback));
    }

}
