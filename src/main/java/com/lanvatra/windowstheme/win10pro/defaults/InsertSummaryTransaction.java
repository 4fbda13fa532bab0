/*
 * Writes one FileRecord through the owner's Realm when a Realm transaction runs this callback.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;

import io.realm.Realm;

/**
 * Passes the FileRecord unchanged to owner.realm.insertOrUpdate inside the callback.
 */
class InsertSummaryTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final FileRecord summary;

    InsertSummaryTransaction(ItemRepository owner, FileRecord summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        // The realm parameter goes unused; insertOrUpdate on owner.realm replaces any stored
        // FileRecord with the same primary key.
        this.owner.realm.insertOrUpdate(summary);
    }
}
