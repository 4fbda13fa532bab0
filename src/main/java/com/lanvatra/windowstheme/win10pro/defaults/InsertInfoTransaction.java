package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import io.realm.Realm;

/**
 * Passes the AppRecord to owner.realm.insertOrUpdate as is. The body is the same as
 * InsertInfoRecordTransaction.
 */
class InsertInfoTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final AppRecord info;

    InsertInfoTransaction(ItemRepository owner, AppRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        this.owner.realm.insertOrUpdate(info);
    }
}
