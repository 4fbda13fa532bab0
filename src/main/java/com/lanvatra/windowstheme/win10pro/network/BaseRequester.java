package com.lanvatra.windowstheme.win10pro.network;

import com.lanvatra.windowstheme.win10pro.custom_model.theme.RequestParams;
import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.api.RemoteApi;

import f.u;
import f.v;

/**
 * Subclasses supply the api and retrofit objects. This class only issues the call and attaches a
 * handler that reports back through the given callback.
 */
public abstract class BaseRequester {

    protected void requestSingle(final SingleCallback callback, final RemoteApi api,
            final v retrofit, final RequestParams requestParams){

        this.executeSingle(callback, api, retrofit, requestParams);
    }

    protected void requestList(final ListCallback callback, final RemoteApi api,
                                   final v retrofit, final RequestParams requestParams){

        this.executeList(callback, api, retrofit, requestParams);
    }

    /**
     * If building the call throws, the exception is only printed and the callback is never
     * invoked. This includes a null api or null requestParams. A null request also ends without a
     * callback.
     */
    private void executeList(final ListCallback callback, final RemoteApi api, final v retrofit,
                                         final RequestParams requestParams){
        try {

            final f.b_2<ThemeListResponse> request =
                    api.getThemeList(requestParams.getPackageName(), requestParams.getVersion(), requestParams.getCountry(),
                            requestParams.getLanguage());

            if(request != null){
                request.a(new ListResponseHandler(this, callback, retrofit));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This follows the same rules as executeList, for the banner call.
     */
    private void executeSingle(final SingleCallback callback, final RemoteApi api, final
    v retrofit,
                               final RequestParams requestParams){
        try {

            final f.b_2<BannerResponse> request =
                    api.getBanner(requestParams.getPackageName(), requestParams.getVersion(), requestParams.getCountry(),
                            requestParams.getLanguage());

            if(request != null){
                request.a(new SingleResponseHandler(this, callback, retrofit));
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public interface SingleCallback {

        void onSuccess(final u<BannerResponse> response);

        void onFailure(String message);
    }

    public interface ListCallback {

        void onSuccess(final u<ThemeListResponse> response);

        void onFailure(String message);
    }
}
