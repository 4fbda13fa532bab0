package com.lanvatra.windowstheme.win10pro.custom_model.events;

/**
 * Each constructor sets key plus at most one of limit or enabled; the other keeps 0 or false.
 * label has no setter here.
 */
public class Criteria {
    private String label;
    private String key;
    private int limit;
    private boolean enabled;

    public Criteria(String key) {
        this.key = key;
    }

    public Criteria(String key, int limit) {
        this.key = key;
        this.limit = limit;
    }

    public Criteria(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
