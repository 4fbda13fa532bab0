/*
 * Represents a launcher folder that holds a list of AppItems; both constructors give it the fixed
 * package name "second_ic_folder" and the matching drawable, whatever it was built from.
 */
package com.lanvatra.windowstheme.win10pro.custom_model;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import java.util.ArrayList;
import java.util.List;

public class FolderItem extends LauncherItem {
    private List<AppItem> apps = new ArrayList<>();

    /**
     * Reads the same record fields as AppItem's record constructor, except iconPath, containerId
     * and pinned.
     */
    public FolderItem(LauncherRecord launcherRecord) {
        this.title = launcherRecord.getUuid();
        this.sortOrder = launcherRecord.getPage();
        setPackageName("second_ic_folder");
        setIconResId(R.drawable.second_ic_folder);
        this.column = launcherRecord.getColumn();
        this.row = launcherRecord.getRow();
        this.subtitle = launcherRecord.getName();
        this.iconName = launcherRecord.getIconName();
    }

    public FolderItem() {
        setPackageName("second_ic_folder");
        setIconResId(R.drawable.second_ic_folder);
    }

    /**
     * Returns the live list, so changes a caller makes alter this folder's contents.
     */
    public List<AppItem> getApps() {
        return apps;
    }

    public void addApp(AppItem appItem) {
        apps.add(appItem);
    }

    /**
     * Appends one AppItem per record in list order, without checking for duplicates; a null list
     * throws.
     */
    public void addApps(List<LauncherRecord> launcherRecords) {
        for (LauncherRecord launcherRecord : launcherRecords) {
            AppItem appItem = new AppItem(launcherRecord);
            apps.add(appItem);
        }
    }
}
