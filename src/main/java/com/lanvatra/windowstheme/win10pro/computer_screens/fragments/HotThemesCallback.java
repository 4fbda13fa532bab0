/*
 * Routes the result of one hot-theme request back into HotThemesFragment. Success hides its
 * progress bar and passes the response to loadThemes. Failure logs the error to analytics under
 * the fragment's LOG_TAG and makes the bar visible.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.fragments;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.model.store.ThemeListResponse;
import com.lanvatra.windowstheme.win10pro.network.BaseRequester;
import com.lanvatra.windowstheme.win10pro.utils.logging.analytics.AnalyticsTracker;

import retrofit2.Response;

class HotThemesCallback implements BaseRequester.ListCallback {

    final HotThemesFragment fragment;

    HotThemesCallback(HotThemesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<ThemeListResponse> response) {
        // The bar is hidden before loadThemes runs, and loadThemes may start the next page's
        // request.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadThemes(response);
    }

    @Override
    public void onFailure(String error) {
        AnalyticsTracker.getInstance().logError(HotThemesFragment.LOG_TAG, error);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
