package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.lanvatra.windowstheme.win10pro.defaults.StorageUtils;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;

class SearchTextWatcher implements TextWatcher {
    final StartMenuView owner;

    SearchTextWatcher(StartMenuView startMenuView) {
        this.owner = startMenuView;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String tag = StartMenuView.CLASS_NAME;
        Log.e(tag, "onTextChanged: " + charSequence);
    }

    /**
     * Saves the search text, then refilters the app list by the stored search text.
     */
    public void afterTextChanged(Editable editable) {
        String tag = StartMenuView.CLASS_NAME;
        Log.e(tag, "afterTextChanged: " + editable.toString());
        // Empty text is saved too, so clearing the field shows the whole list again.
        ThemeColors.saveSearchText(this.owner.context, editable.toString());
        // Filtering only runs once apps are loaded. Any exception is printed and the adapter keeps
        // its current items.
        if (this.owner.appList.size() > 0) {
            try {
                this.owner.defaultAdapter.setApps(StorageUtils.filterApps(ThemeColors.getSearchText(this.owner.context), this.owner.appList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
