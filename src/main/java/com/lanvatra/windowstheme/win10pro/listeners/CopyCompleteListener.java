/*
 * Defines a single callback with no arguments and no result, so it says nothing about which files
 * were handled or how many.
 */
package com.lanvatra.windowstheme.win10pro.listeners;

/**
 * Called by CopyFilesTask once files were copied or moved.
 */
public interface CopyCompleteListener {
    void onCopyComplete();
}
