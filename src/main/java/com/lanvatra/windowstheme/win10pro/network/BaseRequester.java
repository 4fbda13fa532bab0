/*
 * Builds one Retrofit call from a RequestParams and hands its outcome to a typed callback.
 * requestSingle and requestList go straight to executeSingle or executeList, which call the
 * matching RemoteApi method with the params' package name, version, country and language plus a
 * query map from queryOf. They then enqueue the call with a SingleResponseHandler or a
 * ListResponseHandler. The api and retrofit are passed in on every request rather than held here,
 * so a subclass such as RemoteService supplies them.
 */
package com.lanvatra.windowstheme.win10pro.network;

import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.api.RemoteApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class BaseRequester {

    protected void requestSingle(final SingleCallback callback, final RemoteApi api,
            final Retrofit retrofit, final RequestParams requestParams){

        this.executeSingle(callback, api, retrofit, requestParams);
    }

    protected void requestList(final ListCallback callback, final RemoteApi api,
                                   final Retrofit retrofit, final RequestParams requestParams){

        this.executeList(callback, api, retrofit, requestParams);
    }

    private void executeList(final ListCallback callback, final RemoteApi api, final Retrofit retrofit,
                                         final RequestParams requestParams){
        // Any exception thrown while building or enqueueing, including one from a null api or null
        // params, is only printed here, and no callback method runs, so the caller gets no result
        // at all.
        try {

            final Call<ThemeListResponse> request =
                    api.getThemeList(requestParams.getPackageName(), requestParams.getVersion(), requestParams.getCountry(),
                            requestParams.getLanguage(), queryOf(requestParams));

            if(request != null){
                // enqueue returns at once; the handler receives the result later, on the callback
                // executor Retrofit was built with.
                request.enqueue(new ListResponseHandler(this, callback, retrofit));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private void executeSingle(final SingleCallback callback, final RemoteApi api, final
    Retrofit retrofit,
                               final RequestParams requestParams){
        try {

            final Call<BannerResponse> request =
                    api.getBanner(requestParams.getPackageName(), requestParams.getVersion(), requestParams.getCountry(),
                            requestParams.getLanguage(), queryOf(requestParams));

            if(request != null){
                request.enqueue(new SingleResponseHandler(this, callback, retrofit));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The values the caller set on the params (type, method, action, page, limit, status), read
     * from its fields. Unset strings are left out.
     */
    private static Map<String, String> queryOf(final RequestParams requestParams) {
        // The params make a round trip through JSON: each serialized field becomes a key, and the
        // JSON object is then read back as a String-to-String map.
        final Gson gson = new Gson();
        return gson.fromJson(gson.toJson(requestParams), TypeToken.getParameterized(Map.class, String.class, String.class).getType());
    }

    /**
     * Receives the banner call's outcome; onFailure gets text that is either a converted error
     * body's toString or an exception's toString.
     */
    public interface SingleCallback {

        void onSuccess(final Response<BannerResponse> response);

        void onFailure(String message);
    }

    public interface ListCallback {

        void onSuccess(final Response<ThemeListResponse> response);

        void onFailure(String message);
    }
}
