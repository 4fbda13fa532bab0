/*
 * Lazily creates one shared service whose static Retrofit client and RemoteApi feed the
 * BaseRequester fetch methods. The static fields are set only by getInstance, so a fetch made
 * before any getInstance call runs with a null api. fetchSingle and fetchList wrap the caller's
 * callback in a forwarder and pass the static api and retrofit down. The categories and items
 * lists belong to each instance and are replaced wholesale by their setters.
 */
package com.lanvatra.windowstheme.win10pro.network;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.theme.Category;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.Item;
import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.helpers.StringDecryptor;
import com.lanvatra.windowstheme.win10pro.network.api.RemoteApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteService extends BaseRequester {

    private static Retrofit retrofit;
    private static RemoteApi api;
    private static RemoteService instance;

    private static OkHttpClient.Builder httpClient;

    private Context context;
    private ArrayList<Category> categories = new ArrayList<>();
    private ArrayList<Item> items = new ArrayList<>();

    public RemoteService(Context context){
        this.context = context;
        this.init();
    }

    public static RemoteService getInstance(Context context){

        // Only the first call's context is stored; later calls return the same instance, whatever
        // context they pass.
        if(instance == null){

            instance = new RemoteService(context);
            RemoteService.httpClient = new OkHttpClient().newBuilder();

            // Limits are 15 seconds to read, 10 to connect and 10 to write; a call that exceeds
            // one ends in the handler's onFailure.
            httpClient.readTimeout(15, TimeUnit.SECONDS);
            httpClient.connectTimeout(10, TimeUnit.SECONDS);
            httpClient.writeTimeout(10, TimeUnit.SECONDS);

            final Gson gson = new GsonBuilder().
                    setLenient().create();

            try {

                // The base URL can be overridden through the win10.server system property;
                // otherwise the value returned by StringDecryptor is used.
                retrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("win10.server", StringDecryptor.decrypt("q/hX5xgzJxJI5tKQF/pfO0+R8rQ/xxx7HWODjBTDRlyGeqyE+HTM3QGPUV6fcRjKC6olFd0D4vnJeVCBcmkySA==", "a2c92n3xf7d301n2")))
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                        .client(httpClient.build())
                        .build();

                api = retrofit.create(RemoteApi.class);

            } catch (final Exception e) {
                // Here instance is already set but api keeps its previous value (null on a first
                // run), and later getInstance calls do not retry the build.
                e.printStackTrace();
            }
        }
        return instance;
    }

    public void init(){

    }

    public void fetchSingle(BaseRequester.SingleCallback callback, RequestParams requestParams){

        requestSingle(new SingleCallbackForwarder(this, callback), api, RemoteService.retrofit,
                requestParams);
    }

    public void fetchList(BaseRequester.ListCallback callback,
                          RequestParams requestParams){

        requestList(new ListCallbackForwarder(this, callback), api, RemoteService.retrofit,
                requestParams);
    }

    public void setCategories(final List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void clearInstance() {
        // Only the instance reference is dropped; retrofit, api and httpClient keep their values
        // until the next getInstance call rebuilds them.
        instance = null;
    }

    public void setItems(final List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
