/*
 * Stores one app entry for Realm, with label, subtitle, package and component names, level, rank,
 * icon path and URI, order, and grid column and row. Most named getters and setters forward to the
 * realmGet$ and realmSet$ accessors. label is the exception: setLabel writes it directly and
 * setTitle reaches it through setLabel. The KIND_ values number entry kinds from 0 to 3.
 */
package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * Each realmGet$ or realmSet$ accessor reads or writes the field it names. The named getters and
 * setters wrap them.
 */
public class AppRecord  extends RealmObject {
    /**
     * KIND_SHORTCUT is 2 and KIND_WIDGET is 3, although they are declared in the other order.
     */
    public static int KIND_NONE = 0;
    public static int KIND_APP = 1;
    public static int KIND_WIDGET = 3;
    public static int KIND_SHORTCUT = 2;

    public String realmGet$label() {
        return label;
    }

    /**
     * Writes rank, which is read back only through realmGet$rank().
     */
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }

    public void realmSet$column(int column) {
        this.column = column;
    }

    public void realmSet$packageName(String packageName) {
        this.packageName = packageName;
    }

    public void realmSet$row(int row) {
        this.row = row;
    }

    public void realmSet$componentName(String componentName) {
        this.componentName = componentName;
    }

    public String realmGet$packageName() {
        return packageName;
    }

    public void realmSet$level(int level) {
        this.level = level;
    }

    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int realmGet$rank() {
        return rank;
    }

    /**
     * Sets order; realmSet$iconPath sets iconPath.
     */
    public void realmSet$order(int order) {
        this.order = order;
    }

    public void realmSet$iconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String realmGet$componentName() {
        return componentName;
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public void realmSet$iconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String realmGet$subtitle() {
        return subtitle;
    }

    /**
     * order can be set by name but is read only through realmGet$order.
     */
    public void setOrder(int order) {
        realmSet$order(order);
    }

    public void setPackageName(String packageName) {
        realmSet$packageName(packageName);
    }

    public int realmGet$column() {
        return column;
    }

    public void setComponentName(String componentName) {
        realmSet$componentName(componentName);
    }

    public int realmGet$row() {
        return row;
    }

    /**
     * Routes through setLabel, so the title is stored as label.
     */
    public void setTitle(String title) {
        setLabel(title);
    }


    public int realmGet$level() {
        return level;
    }

    public void setSubtitle(String subtitle) {
        realmSet$subtitle(subtitle);
    }

    public String realmGet$iconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        realmSet$iconPath(iconPath);
    }

    public String realmGet$iconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        realmSet$iconUri(iconUri);
    }

    public int realmGet$order() {
        return order;
    }

    @Override
    public String toString() {
        // Reads componentName through getComponentName and the other fields through their
        // realmGet$ accessors; null fields print as "null".
        return this.realmGet$label() + " - " +this.realmGet$packageName()+" - "+getComponentName() +" - " +this.realmGet$level();
    }

    /**
     * label and subtitle are protected, so subclasses can reach them without the accessors.
     */
    protected String label;
    protected String subtitle;
    private String packageName;
    private String componentName;
    private int level;
    /**
     * rank, order, column and row are stored ints that stay 0 until their realmSet$ accessors run.
     */
    private int rank;
    private String iconPath;
    private String iconUri;
    private int order;
    private int column;
    private int row;

    /**
     * Realm-managed classes need a public no-argument constructor, so this one is kept even though
     * its body is empty.
     */
    public AppRecord() {

    }

    public String getPackageName() {
        return realmGet$packageName();
    }
    public String getComponentName() {
        return realmGet$componentName();
    }
    /**
     * Writes the field directly rather than through a realmSet$ accessor, unlike the other named
     * setters.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getSubtitle() {
        return realmGet$subtitle();
    }

    public int getColumn() {
        return realmGet$level();
    }

    public String getIconPath() {
        return realmGet$iconPath();
    }

    public String getIconUri() {
        return realmGet$iconUri();
    }
}
