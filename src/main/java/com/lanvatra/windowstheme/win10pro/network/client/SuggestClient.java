package com.lanvatra.windowstheme.win10pro.network.client;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.network.suggest.api.SuggestApi;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;
import com.google.gson.GsonBuilder;

import d.ae;

import f.u;
import f.v;

import java.util.concurrent.TimeUnit;

public class SuggestClient {
    public static final String TAG = "com.lanvatra.windowstheme.win10pro.k.b.a";

    private static SuggestClient instance;
    private static ae.a httpBuilder;
    private static SuggestApi api;
    private Context context;

    /**
     * SuggestResponseCallback reads this to parse error bodies, so it must be set before any reply
     * arrives.
     */
    static v retrofit;

    public SuggestClient(Context context) {
        this.context = context;
    }

    public static SuggestClient getInstance(Context context) {
        // If the setup below throws, api stays null, so a later call retries the whole setup. Each
        // rebuild replaces instance, which then holds the newest context.
        if (instance == null || api == null) {// Get instance for this class
            instance = new SuggestClient(context);

            httpBuilder = new ae().z();
            httpBuilder.b(15L, TimeUnit.SECONDS);
            httpBuilder.a(10L, TimeUnit.SECONDS);
            httpBuilder.c(10L, TimeUnit.SECONDS);
            new GsonBuilder().setLenient().create();
            d.b.a logging = new d.b.a();
            logging.a(d.b.a.a_2.BASIC);
            httpBuilder.a(logging);
            try {
                retrofit = new v.a()
                        .a("http://google.com/")
                        .a(f.a.b.a.a())
                        .a(httpBuilder.a()).a();
                api = retrofit.a(SuggestApi.class);// Get api of server
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public interface SuggestCallback {
        // Receives the result of a suggestion request
        void onSuccess(u<SuggestionResponse> response);

        void onError(String error);
    }

    /**
     * This needs the api from a successful getInstance. The pair's first value is sent as q and
     * the second as output.
     */
    public void suggest(final SuggestCallback callback, NamePair param) {
        api.search(param.getFirst(), param.getSecond()).a(new SuggestResponseCallback(this, callback));
    }

}
