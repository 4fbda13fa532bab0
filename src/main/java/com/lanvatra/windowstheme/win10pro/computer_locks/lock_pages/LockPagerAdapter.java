/*
 * ViewPager adapter over a list of page views that are built before they are added. Pages are
 * added with addView or insertView, and each page object is the view itself. instantiateItem
 * attaches the chosen view to the container.
 */
package com.lanvatra.windowstheme.win10pro.computer_locks.lock_pages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LockPagerAdapter extends PagerAdapter {
    public static final String CLASS_NAME = "com.lanvatra.windowstheme.win10pro.computer_locks.a.a";
    private ArrayList<View> pages = new ArrayList<>();
    private Context context;

    public LockPagerAdapter(Context c) {
        this.context = c;
    }

    public int addView(View v) {
        // Appends at the end and returns the new index, for example 0 for the first page.
        return this.insertView(v, this.pages.size());
    }

    public int insertView(View v, int position) {
        // Later pages shift up by one; a position outside 0..size throws
        // IndexOutOfBoundsException.
        this.pages.add(position, v);
        return position;
    }

    public int getCount() {
        return this.pages.size();
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public int getItemPosition(@NonNull Object object) {
        int index = this.pages.indexOf(object);
        // A view no longer in the list reports POSITION_NONE, so the ViewPager drops it on
        // notifyDataSetChanged.
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    // The first position shows the first page; every other position shows the second page.
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int viewIndex) {
        // With only one page, any position above 0 makes pages.get(1) throw
        // IndexOutOfBoundsException.
        if (viewIndex == 0) {
            viewIndex = 0;
            container.addView(this.pages.get(viewIndex));
            return this.pages.get(viewIndex);
        } else {
            viewIndex = 1;
            container.addView(this.pages.get(viewIndex));
            return this.pages.get(viewIndex);
        }
    }
}
