package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.SummaryRecord;

import io.realm.at;

/**
 * Keys SummaryRecord on "mPackageName", the same field string used for PackageRecord.
 */
class DeleteSummaryByPackageTransaction implements at.a {
    final ItemRepository owner;
    final String packageName;

    DeleteSummaryByPackageTransaction(ItemRepository owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(SummaryRecord.class)
                .a("mPackageName", packageName).a().a();
    }
}
