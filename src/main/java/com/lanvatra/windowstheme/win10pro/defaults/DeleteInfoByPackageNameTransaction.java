package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.PackageRecord;

import io.realm.at;

/**
 * Does the same step as DeleteInfoByPackageTransaction but takes a plain String, so no
 * PackageRecord is needed.
 */
class DeleteInfoByPackageNameTransaction implements at.a {
    final ItemRepository owner;
    final String packageName;

    DeleteInfoByPackageNameTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(PackageRecord.class)
                .a("mPackageName", packageName).a().a();
    }
}
