/*
 * Retrofit callback for the theme-list call that turns each network outcome into a ListCallback
 * call. onResponse checks the body and the success flag. On failure it parses the error body as a
 * ThemeListResponse with the Retrofit instance's converter and passes that object's toString as
 * the message. Retrofit's own onFailure passes the throwable's text instead. The callback must be
 * non-null, because it is called without a check.
 */
package com.lanvatra.windowstheme.win10pro.network;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.google.gson.JsonSyntaxException;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;

/**
 * This routes one call's outcome to the callback. It calls onSuccess only when response.body() is
 * non-null and response.isSuccessful() is true, and onFailure otherwise.
 */
class ListResponseHandler implements retrofit2.Callback<ThemeListResponse> {

    final BaseRequester owner;
    final BaseRequester.ListCallback callback;
    /**
     * The Retrofit instance is kept only for its converter factories, so error bodies are parsed
     * with the same Gson setup as success bodies.
     */
    final Retrofit converter;

    ListResponseHandler(final BaseRequester owner, final BaseRequester.ListCallback callback,
                        final Retrofit converter){

        this.owner = owner;
        this.callback = callback;
        this.converter = converter;
    }

    @Override
    public void onResponse(@NonNull final retrofit2.Call<ThemeListResponse> call,
                           @NonNull final Response<ThemeListResponse> response) {

        if (response.body() == null || !response.isSuccessful()) {
            // Unsuccessful call: the error body is converted and reported as failure text
            try {
                // Asks Retrofit for the converter it has for ThemeListResponse with no
                // annotations; with the Retrofit built in RemoteService, that is the lenient Gson
                // converter.
                final retrofit2.Converter responseConverter =
                        converter.responseBodyConverter(ThemeListResponse.class,
                                new Annotation[0]);


                // When response.errorBody() is null, neither callback method runs.
                if(response.errorBody() != null){
                    final ThemeListResponse item = (ThemeListResponse) responseConverter.convert(response.errorBody());
                    this.callback.onFailure(item.toString());
                }

            } catch (final IOException e) {
                this.callback.onFailure(e.toString());
            } catch (final JsonSyntaxException e){
                this.callback.onFailure(e.toString());
            } catch (final Exception e){
                this.callback.onFailure(e.toString());
            }

        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(@NonNull final retrofit2.Call<ThemeListResponse> call,
                          @NonNull final Throwable t) {

        // t is the transport or cancellation error, for example a timeout under the client limits
        // set in RemoteService.
        callback.onFailure(t.toString());
    }
}
