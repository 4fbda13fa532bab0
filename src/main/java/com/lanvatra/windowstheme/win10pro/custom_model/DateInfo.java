/*
 * Immutable pair of a day-name string and a day-of-month number, set once through the constructor.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

/**
 * The start menu's date tile: the day name and the day of the month.
 */
public class DateInfo {
    private String days;
    private int date;

    public DateInfo(String days, int date) {
        this.days = days;
        this.date = date;
    }

    public String getDays() {
        return days;
    }

    public int getDate() {
        return date;
    }
}
