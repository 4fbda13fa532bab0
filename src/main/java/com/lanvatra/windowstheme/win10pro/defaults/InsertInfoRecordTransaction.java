package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.PackageRecord;

import io.realm.at;

/**
 * The body is the same as InsertInfoTransaction. The PackageRecord goes to owner.realm.c without
 * conversion.
 */
class InsertInfoRecordTransaction implements at.a {
    final ItemRepository owner;
    final PackageRecord info;

    InsertInfoRecordTransaction(ItemRepository owner, PackageRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void a(@NonNull at realm) {
        this.owner.realm.c(info);
    }
}
