package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Converts every LauncherItem in items to a LauncherRecord within one callback run.
 */
class InsertAllAppsTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final ArrayList items;

    InsertAllAppsTransaction(ItemRepository owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void execute(Realm realm) {
        // There is no null filter here, unlike InsertAppListTransaction. An element that is not a
        // LauncherItem throws ClassCastException.
        for (LauncherItem item : (ArrayList<LauncherItem>) items) {
            LauncherRecord record = new LauncherRecord(item);
            this.owner.realm.insertOrUpdate(record);
        }
    }
}
