/*
 * Wraps a caller's SingleCallback and passes each banner result or failure message through
 * unchanged, doing nothing when the wrapped callback is null; the owner service is stored but
 * never read.
 */
package com.lanvatra.windowstheme.win10pro.network;

import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;

import retrofit2.Response;

class SingleCallbackForwarder implements BaseRequester.SingleCallback {

    final RemoteService owner;
    final BaseRequester.SingleCallback callback;

    SingleCallbackForwarder(final RemoteService owner, final BaseRequester.SingleCallback
            callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Response<BannerResponse> response) {

        // A null callback is allowed, so a caller can start a banner fetch without handling its
        // outcome.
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
