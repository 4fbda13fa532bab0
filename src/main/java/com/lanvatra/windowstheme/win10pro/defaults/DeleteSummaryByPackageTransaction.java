/*
 * Removes the FileRecord rows tied to one package name inside a Realm transaction.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;

import io.realm.Realm;

/**
 * Keys FileRecord on "mimeType", where StorageUtils.getAppsByPackageName keeps the package name.
 */
class DeleteSummaryByPackageTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final String packageName;

    DeleteSummaryByPackageTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        // The match is exact, case-sensitive equality on mimeType, so every FileRecord stored with
        // that value is removed, and none is if the name differs even in case.
        realm.where(FileRecord.class)
                .equalTo("mimeType", packageName).findAll().deleteAllFromRealm();
    }
}
