package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Follows the same steps as InsertAppTransaction: it wraps the LauncherItem in a LauncherRecord and passes
 * it to owner.realm.insertOrUpdate.
 */
class InsertAppModelTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final LauncherItem item;

    InsertAppModelTransaction(ItemRepository owner, LauncherItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void execute(Realm realm) {
        LauncherRecord record = new LauncherRecord(item);
        this.owner.realm.insertOrUpdate(record);
    }
}
