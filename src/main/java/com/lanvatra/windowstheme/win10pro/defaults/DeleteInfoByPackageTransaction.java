package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.PackageRecord;

import io.realm.at;

/**
 * Only info.getPackageName() is read. The key "mPackageName" differs from StoredApp's
 * "package_name".
 */
class DeleteInfoByPackageTransaction implements at.a {
    final ItemRepository owner;
    final PackageRecord info;

    DeleteInfoByPackageTransaction(ItemRepository owner, PackageRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(PackageRecord.class)
                .a("mPackageName", info.getPackageName()).a().a();
    }
}
