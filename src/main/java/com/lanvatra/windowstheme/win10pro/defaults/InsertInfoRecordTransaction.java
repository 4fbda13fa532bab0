package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import io.realm.Realm;

/**
 * The body is the same as InsertInfoTransaction. The AppRecord goes to owner.realm.insertOrUpdate without
 * conversion.
 */
class InsertInfoRecordTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final AppRecord info;

    InsertInfoRecordTransaction(ItemRepository owner, AppRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        this.owner.realm.insertOrUpdate(info);
    }
}
