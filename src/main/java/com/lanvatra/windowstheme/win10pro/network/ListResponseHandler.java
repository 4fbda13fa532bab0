package com.lanvatra.windowstheme.win10pro.network;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.google.gson.JsonSyntaxException;

import f.u;
import f.v;

import java.io.IOException;
import java.lang.annotation.Annotation;

/**
 * This routes one call's outcome to the callback. It calls onSuccess only when response.b() is
 * non-null and response.a() is true, and onFailure otherwise.
 */
class ListResponseHandler implements f.d_2<ThemeListResponse> {

    final BaseRequester owner;
    final BaseRequester.ListCallback callback;
    final v converter;

    ListResponseHandler(final BaseRequester owner, final BaseRequester.ListCallback callback,
                        final v converter){

        this.owner = owner;
        this.callback = callback;
        this.converter = converter;
    }

    @Override
    public void a(@NonNull final f.b_2<ThemeListResponse> call,
                           @NonNull final u<ThemeListResponse> response) {

        if (response.b() == null || !response.a()) {
            // Unsuccessful call: the error body is converted and reported as failure text
            try {
                final f.e_2 responseConverter =
                        converter.b(ThemeListResponse.class,
                                new Annotation[0]);


                // When response.c() is null, neither callback method runs.
                if(response.c() != null){
                    final ThemeListResponse item = (ThemeListResponse) responseConverter.a(response.c());
                    this.callback.onFailure(item.toString());
                }

            } catch (final IOException e) {
                this.callback.onFailure(e.toString());
            } catch (final JsonSyntaxException e){
                this.callback.onFailure(e.toString());
            } catch (final Exception e){
                // Any other exception, including one from the cast, is also reported as its
                // toString text.
                this.callback.onFailure(e.toString());
            }

        } else {
            callback.onSuccess(response);
        }
    }

    @Override
    public void a(@NonNull final f.b_2<ThemeListResponse> call,
                          @NonNull final Throwable t) {

        // A failure before any response arrives is passed on as the throwable's toString text.
        callback.onFailure(t.toString());
    }
}
