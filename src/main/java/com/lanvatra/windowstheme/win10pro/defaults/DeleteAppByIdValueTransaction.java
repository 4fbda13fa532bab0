package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * This is the String-id form of DeleteAppByIdTransaction, keying LauncherRecord on "uuid" with the given
 * value.
 */
class DeleteAppByIdValueTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final String id;

    DeleteAppByIdValueTransaction(ItemRepository owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        realm.where(LauncherRecord.class)
                .equalTo("uuid", id).findAll().deleteAllFromRealm();
    }
}
