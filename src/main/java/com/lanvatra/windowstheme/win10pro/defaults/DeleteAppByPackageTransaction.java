package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Keys LauncherRecord on "iconPath", where LauncherRecord(LauncherItem) keeps an app item's package
 * (its custom title); containerId holds "package_name" for those records.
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
                .equalTo("iconPath", packageName).findAll().deleteAllFromRealm();
    }
}
