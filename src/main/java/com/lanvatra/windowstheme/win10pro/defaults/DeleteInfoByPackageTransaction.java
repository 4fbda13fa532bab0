/*
 * Deletes the AppRecord rows for one package when Realm runs this transaction.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import io.realm.Realm;

/**
 * Only info.getPackageName() is read, and AppRecord is keyed on "packageName".
 */
class DeleteInfoByPackageTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final AppRecord info;

    DeleteInfoByPackageTransaction(ItemRepository owner, AppRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        // Every row with that packageName goes, not only the record passed in, and the name is
        // read when execute runs, not at construction.
        realm.where(AppRecord.class)
                .equalTo("packageName", info.getPackageName()).findAll().deleteAllFromRealm();
    }
}
