/*
 * A calendar decorator that marks one chosen day. setDate replaces that day, and the calendar
 * calls decorate for any day on which shouldDecorate returns true.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class SelectedDayDecorator implements DayViewDecorator {

    private CalendarDay selectedDay;

    public SelectedDayDecorator() {
        // Starts out holding CalendarDay.today(), so a day already matches before setDate is called.
        selectedDay = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching uses equals, so a separately built CalendarDay for the same date still matches.
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A scale of 1.0f leaves the day label at its normal size.
        view.addSpan(new RelativeSizeSpan(1.0f));
    }

    public void setDate(Date date) {
        // Replaces the stored day. The calendar must re-run its decorators before the change
        // shows.
        selectedDay = CalendarDay.from(date);
    }
}
