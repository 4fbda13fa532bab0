package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.text.style.RelativeSizeSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.j;
import com.prolificinteractive.materialcalendarview.k;

import java.util.Date;

/**
 * Calendar decorator that matches one stored day, which setDate can replace.
 */
public class SelectedDayDecorator implements j {

    private CalendarDay selectedDay;

    public SelectedDayDecorator() {
        // Starts out holding CalendarDay.a(), so a day already matches before setDate is called.
        selectedDay = CalendarDay.a();
    }

    @Override
    public boolean a(CalendarDay day) {
        return selectedDay != null && day.equals(selectedDay);
    }

    @Override
    public void a(k view) {
        // A relative size of 1.0 keeps the text at its normal size.
        view.a(new RelativeSizeSpan(1.0f));
    }

    public void setDate(Date date) {
        selectedDay = CalendarDay.a(date);
    }
}
