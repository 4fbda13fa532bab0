/*
 * Lazily created singleton that converts Fahrenheit to Celsius and formats numbers with at most
 * two decimals.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;

import java.text.DecimalFormat;

public class TemperatureHelper {

    private static TemperatureHelper instance;

    public static TemperatureHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TemperatureHelper();
        }

        return (instance);
    }

    public double fahrenheitToCelsius(double temp)
    {
        double celsius = (temp - 32) / 1.8000;

        // The float cast rounds to float precision before widening back, e.g. 212 gives 100.0.
        celsius = (float) celsius;

        return celsius;
    }

    public String formatTwoDecimals(double value)
    {
        // The # pattern drops trailing zeros: 37.0 prints as "37" and 36.666 as "36.67".
        DecimalFormat df = new DecimalFormat("#.##");

        return (df.format(value));
    }
}
