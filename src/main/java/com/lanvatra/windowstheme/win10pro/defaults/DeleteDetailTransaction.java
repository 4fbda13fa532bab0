/*
 * Deletes all UuidRecord rows sharing the uuid of the given record, inside the Realm transaction
 * that runs it.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;

import io.realm.Realm;

/**
 * This is identical to DeleteDetailByIdTransaction and keys UuidRecord on "uuid" with
 * detail.getUuid().
 */
class DeleteDetailTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final UuidRecord detail;

    DeleteDetailTransaction(ItemRepository owner, UuidRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void execute(Realm realm) {
        // Only getUuid is read from detail, so its other fields never narrow the match; zero
        // matches leave the store unchanged.
        realm.where(UuidRecord.class)
                .equalTo("uuid", detail.getUuid()).findAll().deleteAllFromRealm();
    }
}
