package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;

import io.realm.Realm;

/**
 * Keys UuidRecord on "uuid" using only detail.getUuid(). The body is the same as
 * DeleteDetailTransaction.
 */
class DeleteDetailByIdTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final UuidRecord detail;

    DeleteDetailByIdTransaction(ItemRepository owner, UuidRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void execute(Realm realm) {
        realm.where(UuidRecord.class)
                .equalTo("uuid", detail.getUuid()).findAll().deleteAllFromRealm();
    }
}
