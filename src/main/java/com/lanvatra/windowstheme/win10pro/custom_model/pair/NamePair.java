/*
 * Holds two strings, first and second, which can be set together at construction or one at a time.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.pair;

public class NamePair {
    private String first;
    private String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Leaves both strings null until their setters run.
     */
    public NamePair() {
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
