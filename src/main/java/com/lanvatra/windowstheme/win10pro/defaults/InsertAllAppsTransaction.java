package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.AppEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

import java.util.ArrayList;

/**
 * Converts every AppEntry in items to a StoredApp within one callback run.
 */
class InsertAllAppsTransaction implements at.a {
    final ItemRepository owner;
    final ArrayList items;

    InsertAllAppsTransaction(ItemRepository owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void a(at realm) {
        // There is no null filter here, unlike InsertAppListTransaction. An element that is not an
        // AppEntry throws ClassCastException.
        for (AppEntry item : (ArrayList<AppEntry>) items) {
            StoredApp record = new StoredApp(item);
            this.owner.realm.a(record);
        }
    }
}
