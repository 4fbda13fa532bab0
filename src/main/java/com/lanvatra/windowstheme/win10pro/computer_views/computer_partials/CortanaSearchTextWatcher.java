/*
 * Drives the Cortana panel from its search box. Before each edit it shows the offline toast once
 * per offline stretch, and a change to empty text resets the idle views. After each edit it either
 * restores the whole idle screen or, when online, asks SuggestionManager for suggestions for the
 * text, with SearchResultsCallback handling the answer. Offline, non-empty text requests nothing.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.network.weather.SuggestionManager;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

/**
 * Switches between the idle views and online suggestions as the search text changes.
 */
class CortanaSearchTextWatcher implements TextWatcher {
    final CortanaPartialView owner;

    CortanaSearchTextWatcher(CortanaPartialView cortanaPartialView) {
        this.owner = cortanaPartialView;
    }

    public void afterTextChanged(Editable editable) {
        // Empty text restores the idle views, empties the suggestions and hides the keyboard.
        // onTextChanged has already done part of this for the same edit.
        if (editable.toString().equals("")) {
            this.owner.animView.setVisibility(View.VISIBLE);
            this.owner.helloText.setVisibility(View.VISIBLE);
            this.owner.adContainer.setVisibility(View.VISIBLE);
            // Follows premium state only here, not network availability.
            if (!PremiumState.getInstance().isPremium()) {
                this.owner.moreAppsList.setVisibility(View.VISIBLE);
            } else {
                this.owner.moreAppsList.setVisibility(View.GONE);
            }
            // moreAppsAdapter and suggestions are null-checked here, but suggestionsAdapter is
            // not, so it must exist before the first edit.
            if (this.owner.moreAppsAdapter != null) {
                this.owner.moreAppsAdapter.refreshItems();
            }
            if (this.owner.suggestions != null) {
                this.owner.suggestions.clear();
            }
            this.owner.suggestionsAdapter.notifyDataSetChanged();
            // The list background goes back to black once no suggestions are shown.
            this.owner.suggestionsList.setBackgroundColor(this.owner.getResources().getColor(R.color.colorBlack));
            KeyboardUtils.hideKeyboard(this.owner.searchEditText);
        } else if (MainActivities.getInstance().hasInternet()) {
            NamePair namePair = new NamePair();
            namePair.setFirst(editable.toString());
            namePair.setSecond("toolbar");
            // A request goes out for every non-empty edit, with no debounce: typing "abc" sends
            // three requests, for "a", "ab" and "abc".
            SuggestionManager.getInstance(this.owner.getContext()).loadSuggestions(new SearchResultsCallback(this, editable), namePair);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // offlineNoticeState limits the offline toast to once per offline stretch. It is set to 1
        // after showing and reset to 0 when the connection returns.
        if (!MainActivities.getInstance().hasInternet() && this.owner.offlineNoticeState == 0) {
            ToastUtil.show(this.owner.getContext(), this.owner.getResources().getString(R.string.connect_internet_fail__second));
            this.owner.offlineNoticeState = 1;
        } else if (MainActivities.getInstance().hasInternet()) {
            this.owner.offlineNoticeState = 0;
        }
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs before afterTextChanged for the same edit. Here suggestions is cleared without a
        // null check, so it must already exist, and the greeting, ads and more-apps list are left
        // to afterTextChanged.
        if (charSequence.toString().equals("")) {
            this.owner.animView.setVisibility(View.VISIBLE);
            this.owner.suggestions.clear();
            this.owner.suggestionsAdapter.notifyDataSetChanged();
            this.owner.suggestionsList.setBackgroundColor(this.owner.getResources().getColor(R.color.colorBlack));
            KeyboardUtils.hideKeyboard(this.owner.searchEditText);
        }
    }
}
