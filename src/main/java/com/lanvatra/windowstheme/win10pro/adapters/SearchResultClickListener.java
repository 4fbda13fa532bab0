/*
 * Forwards a tap on a search result to the adapter's ItemClickListener with the row view and its
 * current adapter position, but only when MainActivities reports an internet connection; otherwise
 * the connection-failure string is shown as a toast and nothing is forwarded.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.view.View;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;
import com.lanvatra.windowstheme.win10pro.helpers.ToastUtil;

class SearchResultClickListener implements View.OnClickListener {

    final SearchResultsAdapter.SearchResultHolder holder;
    final SearchResultsAdapter adapter;
    final View itemView;

    SearchResultClickListener(SearchResultsAdapter.SearchResultHolder searchResultHolder, SearchResultsAdapter searchResultsAdapter, View view) {
        this.holder = searchResultHolder;
        this.adapter = searchResultsAdapter;
        this.itemView = view;
    }

    @Override
    public void onClick(View v) {
        if(MainActivities.getInstance().hasInternet()){
            // The position is read at tap time, so a reused holder reports the row it now shows.
            adapter.listener.onItemClick(itemView,holder.getAdapterPosition());
        }else{

            ToastUtil.show(adapter.context, adapter.context.getResources().getString(R.string.connect_internet_fail__second));
        }
    }
}
