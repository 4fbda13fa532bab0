/*
 * Gives every day of a calendar view the same selection drawable, loaded once from resources.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvatra.windowstheme.win10pro.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;


public class SelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public SelectorDecorator(Context context) {
        // Loaded once per decorator. The same Drawable instance is handed to every day and
        // returned by getDrawable.
        drawable = context.getResources().getDrawable(R.drawable.second_my_selector);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returns true for each day, so the selection drawable applies across the whole calendar.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Sets what is drawn behind a day when it is selected, not its normal background.
        view.setSelectionDrawable(drawable);
    }
}
