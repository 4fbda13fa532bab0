package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import io.realm.Realm;

/**
 * Does the same step as DeleteInfoByPackageTransaction but takes a plain String, so no
 * AppRecord is needed.
 */
class DeleteInfoByPackageNameTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final String packageName;

    DeleteInfoByPackageNameTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        realm.where(AppRecord.class)
                .equalTo("packageName", packageName).findAll().deleteAllFromRealm();
    }
}
