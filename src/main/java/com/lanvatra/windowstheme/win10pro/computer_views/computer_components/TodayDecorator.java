/*
 * Highlights today's date in a calendar view with a caller-supplied background drawable and white
 * label text. The calendar calls shouldDecorate for each day and decorate for the one that
 * matches.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class TodayDecorator implements DayViewDecorator {
    private Drawable drawable;
    private Context context;

    /**
     * The drawable is kept as given and returned unchanged by getDrawable.
     */
    public TodayDecorator(Drawable drawable, Context context) {
        this.drawable = drawable;
        this.context = context;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay date) {
        // Matches only the day equal to CalendarDay.today(). The comparison uses equals, not identity.
        return date.equals(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The drawable sits behind the day label. ForegroundColorSpan turns the label white, and
        // the 1.0f size span keeps it at normal size.
        view.setBackgroundDrawable(drawable);
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
        view.addSpan(new RelativeSizeSpan(1.0f));

    }
}
