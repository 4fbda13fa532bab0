/*
 * One-method callback; an implementer receives a single string result through onResult.
 */
package com.lanvatra.windowstheme.win10pro.callbacks;

/**
 * Carries the text typed into an input dialog.
 */
public interface StringCallback {
    void onResult(String text);
}
