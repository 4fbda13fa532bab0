package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;

import io.realm.Realm;

/**
 * Hands the UuidRecord unchanged to owner.realm.insertOrUpdate, the same call the single-record inserts use.
 */
class InsertDetailTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final UuidRecord detail;

    InsertDetailTransaction(ItemRepository owner, UuidRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void execute(Realm realm) {
        this.owner.realm.insertOrUpdate(detail);
    }
}
