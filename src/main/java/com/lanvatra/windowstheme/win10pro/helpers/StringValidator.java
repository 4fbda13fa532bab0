/*
 * True only for one or more ASCII letters; an empty string gives false.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

public class StringValidator {
    public static boolean isAlphabetic(String s) {
        return s.matches("^[a-zA-Z]+$");
    }
}
