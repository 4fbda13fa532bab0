/*
 * Wraps a caller's ListCallback so that each onSuccess or onFailure is passed on unchanged, and is
 * skipped when the wrapped callback is null; the owner service is stored but never read here.
 */
package com.lanvatra.windowstheme.win10pro.network;

import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;

import retrofit2.Response;

class ListCallbackForwarder implements BaseRequester.ListCallback {

    final RemoteService owner;
    final BaseRequester.ListCallback callback;

    ListCallbackForwarder(final RemoteService owner, final BaseRequester.ListCallback
            callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Response<ThemeListResponse> response) {

        // A null callback lets a caller start a list fetch without listening for its result.
        if(this.callback != null){
            this.callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String message) {

        if(this.callback != null){
            this.callback.onFailure(message);
        }
    }
}
