/*
 * Holds the state shared by launcher entries: display text, grid position, sort order, icon
 * reference, package name, pinned and hidden flags, and two free-form extra strings. Position is
 * kept as column and row. It can be set from or read as a single index in two layouts: row-major
 * with AppConfig.count columns, or column-major with 7 rows per column. sortByListIndex orders a
 * list by the column-major index.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

import com.lanvatra.windowstheme.win10pro.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;

public class LauncherItem {
    protected String title;
    private boolean hidden;
    protected int column;
    protected int row;
    protected String subtitle;
    protected int sortOrder;
    protected int iconResId;
    protected String iconName;
    protected String packageName;

    /**
     * extraA and extraB start null, and this class only stores and returns them.
     */
    private String extraA = null;
    protected long timestamp;
    protected boolean pinned;

    private String extraB = null;

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getTitle() {
        return title;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Splits a row-major index using AppConfig.count columns; with count 4, index 9 gives column 1
     * and row 2. count must not be 0, or the division throws.
     */
    public void setPosition(int index) {
        this.column = index % AppConfig.count;
        this.row = index / AppConfig.count;
    }

    public void setExtraA(String extraA) {
        this.extraA = extraA;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setExtraB(String extraB) {
        this.extraB = extraB;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * Gets item index in the grid.
     *
     * @return item index in the grid
     */
    public int getGridIndex() {
        // Inverse of setPosition: row 2 and column 1 with count 4 give 2*4+1 = 9.
        return row * AppConfig.count + column;
    }

    /**
     * Gets item index counted column by column, with 7 rows per column.
     */
    public int getListIndex() {
        // Row 2 and column 1 give 1*7+2 = 9.
        return column * 7 + row;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Sorts the given list in place; Collections.sort is stable, so items with equal list index
     * keep their order.
     */
    public static void sortByListIndex(ArrayList<LauncherItem> desktopItems) {
        Collections.sort(desktopItems, new ListIndexComparator());
    }

    public String getExtraA() {
        return extraA;
    }

    public String getExtraB() {
        return extraB;
    }
}
