/*
 * Describes one file for listing and selection: name, size, path and type are fixed at
 * construction, while the selected flag starts false and can be toggled.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

import java.io.File;

public class FileEntry {
    private String name;
    private boolean selected;
    private long size;
    private String path;
    private String type;

    public FileEntry(String name, long size, String path, String type) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /**
     * Creates a new File from the stored path on each call, without checking that the path exists.
     */
    public File toFile() {
        return new File(path);
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return name;
    }


}
