package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Wraps one LauncherItem in a LauncherRecord and hands it over within a single callback run.
 */
class InsertAppTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final LauncherItem item;

    InsertAppTransaction(ItemRepository owner, LauncherItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        LauncherRecord record = new LauncherRecord(item);
        // This goes through owner.realm, not the realm argument passed to this callback.
        this.owner.realm.insertOrUpdate(record);
    }
}
