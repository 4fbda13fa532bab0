package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.AppEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

import java.util.List;

/**
 * Works like InsertAllAppsTransaction but accepts any List, and calls owner.realm.b instead of a.
 */
class InsertAppListTransaction implements at.a {
    final ItemRepository owner;
    final List items;

    InsertAppListTransaction(ItemRepository owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void a(@NonNull at realm) {
        for (AppEntry item : (List<AppEntry>) items) {
            // Null entries are skipped silently. A non-AppEntry element still throws
            // ClassCastException.
            if (item != null) {
                StoredApp record = new StoredApp(item);
                this.owner.realm.b(record);
            }
        }
    }
}
