/*
 * Pairs a name fixed at construction with a flag that starts false and changes only through
 * setFlagged.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.flag;

public class NamedFlag {
    private String name;
    private boolean flagged;

    public NamedFlag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
