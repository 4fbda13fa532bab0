/*
 * Declares the suggestion request as a GET to complete/search, with q and output sent as query
 * parameters.
 */
package com.lanvatra.windowstheme.win10pro.network.suggest.api;

import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestApi {
    @GET("complete/search?")
    Call<SuggestionResponse> search(@Query("q") String q, @Query("output") String output);
}
