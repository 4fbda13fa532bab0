package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.model.store.BannerResponse;
import com.lanvatra.windowstheme.win10pro.network.BaseRequester;
import com.lanvatra.windowstheme.win10pro.utils.analytics.AnalyticsTracker;

import f.u;

class ThemeCallback implements BaseRequester.SingleCallback
{
    final StoreThemesActivities activities;

    ThemeCallback(StoreThemesActivities activities)
    {
        this.activities = activities;
    }

    @Override
    public void onSuccess(u<BannerResponse> response)
    {
        this.activities.showBanners(response.b());
    }

    @Override
    public void onFailure(String message)
    {
        AnalyticsTracker.getInstance().log(StoreThemesActivities.TAG, message);
    }
}
