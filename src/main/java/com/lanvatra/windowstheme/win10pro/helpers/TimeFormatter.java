/*
 * Formats times from millis or a Date as "hh:mm", or as "hh:mm a dd/MM/yyyy" with the date added.
 * Each call builds its own SimpleDateFormat with the default locale and time zone.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TimeFormatter {
    /**
     * Unit lengths run largest first and line up by index with the names below; a year counts as
     * 365 days and a month as 30.
     */
    private static final List<Long> UNIT_MILLIS = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));
    private static final List<String> UNIT_NAMES = Arrays.asList("year", "month", "day", "hour", "minute", "second");

    public static String formatMillis(long timeInMillis){
        String time = "";
        // "hh" is the 12-hour clock with no AM/PM marker, so 14:05 and 02:05 both give "02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Date currentDate=calendar.getTime();
        time = simpleDateFormat.format(currentDate);
        return time;
    }
    public static String formatDate(Date currentDate){
        String time = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        time = simpleDateFormat.format(currentDate);
        return time;
    }
    public static String formatDateTimeMillis(long time){
        String datetime = "";
        // "a" adds the AM/PM marker, so 14:05 gives "02:05 PM" followed by day/month/year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy");
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date currentDate=calendar.getTime();
        datetime = simpleDateFormat.format(currentDate);
        return datetime;
    }
    public static String formatDateTime(Date currentDate){
        String formated = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy");
        formated = simpleDateFormat.format(currentDate);
        return formated;
    }
}
