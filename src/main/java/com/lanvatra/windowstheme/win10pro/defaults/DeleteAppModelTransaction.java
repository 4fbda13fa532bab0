/*
 * Removes every LauncherRecord whose uuid equals the given AppItem's title when Realm runs this
 * transaction.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Takes an AppItem, and keys LauncherRecord on the same "uuid" field via getTitle().
 */
class DeleteAppModelTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final AppItem model;

    DeleteAppModelTransaction(ItemRepository owner, AppItem model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void execute(Realm realm) {
        // findAll returns every match, so duplicates are all deleted and no match deletes nothing;
        // unlike the inserts, this uses the realm argument rather than owner.realm.
        realm.where(LauncherRecord.class)
                .equalTo("uuid", model.getTitle()).findAll().deleteAllFromRealm();
    }
}
