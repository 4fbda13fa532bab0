/*
 * Handles suggestion replies for the Cortana search box and updates the panel that owns it. A
 * reply refills the owner's suggestion list, hides the idle content when there are results or
 * shows it again when there are none, and hands the adapter that list filtered by the typed text.
 * A failed request leaves everything unchanged.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.text.Editable;
import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.ads.PremiumState;
import com.lanvatra.windowstheme.win10pro.network.weather.SuggestionManager;
import com.lanvatra.windowstheme.win10pro.custom_model.pair.NamePair;
import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionItem;
import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

class SearchResultsCallback implements SuggestionManager.SuggestionCallback {
    final CortanaSearchTextWatcher outer;
    /**
     * The Editable passed in at creation is read only when the reply arrives, so filtering uses
     * its contents at that moment.
     */
    final Editable text;

    SearchResultsCallback(CortanaSearchTextWatcher outer, Editable text) {
        this.outer = outer;
        this.text = text;
    }

    @Override
    public void onSuccess(SuggestionResponse response) {
        // The list holds at most 10 entries of this reply, replacing those of the previous one.
        outer.owner.suggestions.clear();
        for (SuggestionItem item : response.getSuggestions()) {
            // A reply of 15 suggestions keeps the first 10; the loop breaks when the 11th is
            // reached.
            if (outer.owner.suggestions != null && outer.owner.suggestions.size() < 10)
                outer.owner.suggestions.add(new NamePair(item.getSuggestion(), "toolbar"));
            else
                break;
        }
        if (outer.owner.suggestions != null && outer.owner.suggestions.size() > 0) {
            outer.owner.animView.setVisibility(View.GONE);
            outer.owner.helloText.setVisibility(View.GONE);
            outer.owner.moreAppsList.setVisibility(View.GONE);
            outer.owner.adContainer.setVisibility(View.GONE);
            outer.owner.suggestionsList.setBackgroundColor(outer.owner.getResources().getColor(R.color.colorWhite));
        }
        else {
            outer.owner.animView.setVisibility(View.VISIBLE);
            outer.owner.helloText.setVisibility(View.VISIBLE);
            // With no results, the more-apps list comes back only for users without premium.
            if(!PremiumState.getInstance().isPremium())
            outer.owner.moreAppsList.setVisibility(View.VISIBLE);
            else
            outer.owner.moreAppsList.setVisibility(View.GONE);

            outer.owner.adContainer.setVisibility(View.VISIBLE);
        }
        // The adapter gets StorageUtils.filterItems of the current text against the new list, not
        // the raw list.
        outer.owner.suggestionsAdapter.replaceItems(StorageUtils.filterItems(text.toString(), outer.owner.suggestions));

        outer.owner.searchEditText.setTextColor(outer.owner.getResources().getColor(R.color.colorBlack));

    }

    @Override
    public void onFailure() {

    }
}
