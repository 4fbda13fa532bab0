package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * Keys StoredApp on "package_name". PackageRecord and SummaryRecord use "mPackageName", so the
 * strings are not interchangeable.
 */
class DeleteAppByPackageTransaction implements at.a {
    final ItemRepository owner;
    final String packageName;

    DeleteAppByPackageTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(StoredApp.class)
                .a("package_name", packageName).a().a();
    }
}
