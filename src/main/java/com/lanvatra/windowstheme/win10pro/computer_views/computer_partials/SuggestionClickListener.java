/*
 * Handles a tap on a suggestion row by hiding the keyboard, opening a web search for that
 * suggestion and clearing the search box.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.adapters.SearchResultsAdapter;
import com.lanvatra.windowstheme.win10pro.helpers.BrowserLauncher;
import com.lanvatra.windowstheme.win10pro.helpers.KeyboardUtils;

class SuggestionClickListener implements SearchResultsAdapter.ItemClickListener {
    final CortanaPartialView outer;

    SuggestionClickListener(CortanaPartialView outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(View view, int position) {
        KeyboardUtils.hideKeyboard(outer.searchEditText);

        try {
            // The position indexes the owner's suggestions list; a failure, such as a position
            // past its end, is printed and the box is still cleared.
            BrowserLauncher.openSearch(outer.context, outer.suggestions.get(position).getFirst());
        } catch (Exception e) {
            e.printStackTrace();
        }
        outer.searchEditText.setText("");
    }
}
