package com.lanvatra.windowstheme.win10pro.computer_views.computer_partials;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.util.Calendar;

class TaskbarDateMonthListener implements OnMonthChangedListener {
    final TaskbarDateView owner;

    TaskbarDateMonthListener(TaskbarDateView owner) {
        this.owner = owner;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay calendarDay) {
        // Moves monthOffset by one per page change by comparing the shown page with the previous
        // page in owner.calendar. For example, from March, a page in February of the same year
        // gives -1, and any later year gives +1.
        if (calendarDay.getYear() == owner.calendar.get(Calendar.YEAR)) {
            if (calendarDay.getMonth() < owner.calendar.get(Calendar.MONTH)) {
                --owner.monthOffset;
            } else if (calendarDay.getMonth() > owner.calendar.get(Calendar.MONTH)) {
                ++owner.monthOffset;
            }
        } else if (calendarDay.getYear() < owner.calendar.get(Calendar.YEAR)) {
            --owner.monthOffset;
        } else if (calendarDay.getYear() > owner.calendar.get(Calendar.YEAR)) {
            ++owner.monthOffset;
        }
        owner.calendar.set(calendarDay.getYear(), calendarDay.getMonth(), 1);
    }
}
