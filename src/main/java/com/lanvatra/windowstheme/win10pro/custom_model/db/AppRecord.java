package com.lanvatra.windowstheme.win10pro.custom_model.db;

import io.realm.RealmObject;

/**
 * Letter-named methods are overloaded by parameter type and touch different fields: d() reads
 * packageName, d(int) sets level, d(String) sets subtitle. The named getters and setters wrap
 * them.
 */
public class AppRecord  extends RealmObject {
    /**
     * Declaration order differs from value order: SHORTCUT is 2 and WIDGET is 3.
     */
    public static int KIND_NONE = 0;
    public static int KIND_APP = 1;
    public static int KIND_WIDGET = 3;
    public static int KIND_SHORTCUT = 2;

    public String a() {
        return label;
    }

    /**
     * Writes rank, which is read back only through e().
     */
    public void a(int id) {
        this.rank = id;
    }

    public void b(int col) {
        this.column = col;
    }

    public void b(String id) {
        this.packageName = id;
    }

    public void c(int row) {
        this.row = row;
    }

    public void c(String id) {
        this.componentName = id;
    }

    public String d() {
        return packageName;
    }

    public void d(int level) {
        this.level = level;
    }

    public void d(String id) {
        this.subtitle = id;
    }

    public int e() {
        return rank;
    }

    /**
     * e(int) sets order, while e(String) sets iconPath.
     */
    public void e(int order) {
        this.order = order;
    }

    public void e(String iconPath) {
        this.iconPath = iconPath;
    }

    public String f() {
        return componentName;
    }

    public void setLevel(int level) {
        d(level);
    }

    public void f(String iconUri) {
        this.iconUri = iconUri;
    }

    public String g() {
        return subtitle;
    }

    public void setOrder(int order) {
        e(order);
    }

    public void setPackageName(String packageName) {
        b(packageName);
    }

    public int h() {
        return column;
    }

    public void setComponentName(String componentName) {
        c(componentName);
    }

    public int i() {
        return row;
    }

    /**
     * Same as setLabel, which writes the field directly instead of going through a letter method.
     */
    public void setTitle(String title) {
        setLabel(title);
    }


    public int j() {
        return level;
    }

    public void setSubtitle(String subtitle) {
        d(subtitle);
    }

    public String k() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        e(iconPath);
    }

    public String l() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        f(iconUri);
    }

    public int m() {
        return order;
    }

    /**
     * Prints label, packageName, componentName and level, separated by " - "; null fields print as
     * "null".
     */
    @Override
    public String toString() {
        return this.a() + " - " +this.d()+" - "+getComponentName() +" - " +this.j();
    }

    protected String label;
    protected String subtitle;
    private String packageName;
    private String componentName;
    private int level;
    private int rank;
    private String iconPath;
    private String iconUri;
    private int order;
    private int column;
    private int row;

    public AppRecord() {

    }

    public String getPackageName() {
        return d();
    }
    public String getComponentName() {
        return f();
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return a();
    }

    public String getSubtitle() {
        return g();
    }

    public int getColumn() {
        return j();
    }

    public String getIconPath() {
        return k();
    }

    public String getIconUri() {
        return l();
    }
}
