/*
 * Page listener for the store screen's pager; it inherits every callback's empty body and only
 * keeps the store activity.
 */
package com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui;

import android.support.v4.view.ViewPager;

/**
 * The tabs follow the pager through setupWithViewPager, so a page change needs nothing more.
 */
class StorePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final StoreThemesActivities activity;

    StorePageChangeListener(StoreThemesActivities activity) {
        this.activity = activity;
    }
}
