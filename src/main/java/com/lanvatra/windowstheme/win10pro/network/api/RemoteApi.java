/*
 * Retrofit declaration of the theme store's two GET endpoints, resolved against the base URL of
 * whichever Retrofit instance creates it.
 */
package com.lanvatra.windowstheme.win10pro.network.api;

import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The theme store. Each call sends the app's package, version, country and language, and the
 * values the caller set on its RequestParams (type, method, action, page, limit, status).
 */
public interface RemoteApi {
    /**
     * Requests the theme list. The QueryMap entries go into the query string together with the
     * four fixed parameters, and Retrofit omits a fixed parameter whose value is null.
     */
    @GET("themes")
    Call<ThemeListResponse> getThemeList(@Query("package_name") String packageName, @Query("version") String version,
                                         @Query("country") String country, @Query("language") String language,
                                         @QueryMap Map<String, String> params);

    /**
     * Takes the same parameters as getThemeList but calls the banner endpoint and parses the reply
     * as BannerResponse. A null key or value in the map makes Retrofit throw.
     */
    @GET("banner")
    Call<BannerResponse> getBanner(@Query("package_name") String packageName, @Query("version") String version,
                                   @Query("country") String country, @Query("language") String language,
                                   @QueryMap Map<String, String> params);
}
