package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.network.BaseRequester;
import com.lanvatra.windowstheme.win10pro.utils.logging.analytics.AnalyticsTracker;

import retrofit2.Response;

/**
 * Receives the banner request's outcome for the store screen: a successful response's body goes to
 * showBanners, and a failure message is logged as an error under the screen's tag.
 */
class BannerCallback implements BaseRequester.SingleCallback
{
    final StoreThemesActivities activities;

    BannerCallback(StoreThemesActivities activities)
    {
        this.activities = activities;
    }

    @Override
    public void onSuccess(Response<BannerResponse> response)
    {
        // Retrofit's body() is null when the HTTP status is not a success; it is passed on
        // unchecked.
        this.activities.showBanners(response.body());
    }

    @Override
    public void onFailure(String message)
    {
        AnalyticsTracker.getInstance().logError(StoreThemesActivities.TAG, message);
    }
}
