package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import com.lanvatra.windowstheme.win10pro.utils.logging.analytics.AnalyticsTracker;
import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.BaseRequester;

import retrofit2.Response;

/**
 * List callback for the detail screen. Success goes to loadSuggestions, and failure is only
 * logged under the detail screen's tag.
 */
class ThemeRequestCallback implements BaseRequester.ListCallback {
    final DetailThemeActivities activity;

    ThemeRequestCallback(DetailThemeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<ThemeListResponse> response) {
        this.activity.loadSuggestions(response);
    }

    @Override
    public void onFailure(String error) {
        AnalyticsTracker.getInstance().logError(DetailThemeActivities.TAG, error);
    }
}
