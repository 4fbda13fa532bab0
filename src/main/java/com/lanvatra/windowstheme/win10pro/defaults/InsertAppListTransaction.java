/*
 * Converts each LauncherItem in a list into a LauncherRecord and writes it, all within one Realm
 * transaction callback.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

import java.util.List;

/**
 * Works like InsertAllAppsTransaction but accepts any List.
 */
class InsertAppListTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final List items;

    InsertAppListTransaction(ItemRepository owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        // The cast is only checked per element as the loop reads it, so items ahead of a bad
        // element have already been passed to insertOrUpdate in this run.
        for (LauncherItem item : (List<LauncherItem>) items) {
            // Null entries are skipped silently. A non-LauncherItem element still throws
            // ClassCastException.
            if (item != null) {
                LauncherRecord record = new LauncherRecord(item);
                // The write targets owner.realm rather than the realm argument; insertOrUpdate
                // updates a stored record with the same primary key instead of adding a duplicate.
                this.owner.realm.insertOrUpdate(record);
            }
        }
    }
}
