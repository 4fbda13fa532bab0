/*
 * Event object named by a string key, built with one of three constructors: a bare key, a key with
 * a number, or a key with a flag. Its fields do not change after construction.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.events;

/**
 * Each constructor sets key plus at most one of value or enabled; the other keeps 0 or false.
 * label has no setter here.
 */
public class MessageEvent {
    private String label;
    private String key;
    private int value;
    private boolean enabled;

    public MessageEvent(String key) {
        this.key = key;
    }

    public MessageEvent(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public MessageEvent(String key, boolean enabled) {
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
