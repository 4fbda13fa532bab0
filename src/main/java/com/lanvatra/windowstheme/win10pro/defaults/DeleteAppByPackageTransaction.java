package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Keys LauncherRecord on "containerId", where LauncherRecord(LauncherItem) keeps the package name.
 */
class DeleteAppByPackageTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final String packageName;

    DeleteAppByPackageTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        realm.where(LauncherRecord.class)
                .equalTo("containerId", packageName).findAll().deleteAllFromRealm();
    }
}
