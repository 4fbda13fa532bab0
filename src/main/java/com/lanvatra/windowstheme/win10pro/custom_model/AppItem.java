/*
 * Builds launcher entries for apps, either from an AppInfo description or from a stored
 * LauncherRecord, and keeps a drawable icon and a second title next to the inherited LauncherItem
 * fields. The record constructor reverses the field mapping of LauncherRecord(LauncherItem): uuid
 * becomes title, page becomes sortOrder, iconPath becomes customTitle and containerId becomes
 * packageName.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

import android.graphics.drawable.Drawable;

import com.lanvatra.windowstheme.win10pro.custom_model.app.AppInfo;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;
import com.lanvatra.windowstheme.win10pro.helpers.AppLauncher;

import io.realm.RealmModel;

public class AppItem extends LauncherItem implements RealmModel {
    private Drawable icon;
    private String customTitle;

    public AppItem(AppInfo appInfo) {
        // A null or empty label falls back to category, so an app labelled "" with category
        // "Tools" gets the title "Tools".
        this.title = appInfo.getLabel() != null && !appInfo.getLabel().equals("") ? appInfo.getLabel() : appInfo.getCategory();
        if (appInfo.getCategory() != null)
            this.customTitle = appInfo.getCategory();
        this.sortOrder = appInfo.getOrder();
        // With no summary, the package name is the literal "package_name".
        this.packageName = appInfo.getSummary() == null ? "package_name" : appInfo.getSummary();
        this.subtitle = appInfo.getClassName();
        this.timestamp = System.currentTimeMillis();
    }

    public AppItem(LauncherRecord launcherRecord) {
        this.title = launcherRecord.getUuid();
        this.customTitle = launcherRecord.getIconPath();
        this.sortOrder = launcherRecord.getPage();
        // containerId also serves as a drawable name; getIdentifier returns 0 when no drawable of
        // that name exists, which leaves iconResId at 0.
        this.iconResId = resolveResourceId(launcherRecord.getContainerId());
        this.packageName = launcherRecord.getContainerId();
        this.column = launcherRecord.getColumn();
        this.row = launcherRecord.getRow();
        this.subtitle = launcherRecord.getName();
        this.iconName = launcherRecord.getIconName();
        // timestamp is the time this item was loaded, not a value read from the record.
        this.timestamp = System.currentTimeMillis();
        this.pinned = launcherRecord.isPinned();
    }

    /**
     * Looks up a drawable resource id by name in this app's package.
     */
    private int resolveResourceId(String componentName) {
        return AppLauncher.getAppContext().getResources().getIdentifier(componentName, "drawable", AppLauncher.getAppContext().getPackageName());
    }

    public AppItem() {
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return this.title + " " + this.subtitle + "  " + getGridIndex() + " " + getListIndex();
    }
}
