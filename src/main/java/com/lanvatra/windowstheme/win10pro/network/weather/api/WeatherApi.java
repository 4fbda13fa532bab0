/*
 * Retrofit declaration of the single weather endpoint, a GET resolved against the base URL set up
 * in WeatherClient.
 */
package com.lanvatra.windowstheme.win10pro.network.weather.api;

import com.lanvatra.windowstheme.win10pro.network.weather.model.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The YQL weather query: q is the query text and format the reply format ("json").
 */
public interface WeatherApi {
    /**
     * Retrofit URL-encodes both values, so the query text may contain spaces and quotes as they
     * are.
     */
    @GET("v1/public/yql")
    Call<WeatherResponse> query(@Query("q") String q, @Query("format") String format);
}
